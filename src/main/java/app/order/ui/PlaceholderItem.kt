package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator

object PlaceholderItem : BaseUiModel() {
    /**
     * The class name is constant, so every PlaceholderItem has one key.
     */
    override val diffKey: Any get() = PlaceholderItem::class.java.simpleName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<PlaceholderItem> =
        OfferParcelCreator(22) as Parcelable.Creator<PlaceholderItem>
}
