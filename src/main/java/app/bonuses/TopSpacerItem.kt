package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import app.benefits.model.ParcelableModelCreator

object TopSpacerItem : BaseParcelableItem() {
    override val diffKey: Any get() = TopSpacerItem::class.simpleName.orEmpty()

    override fun describeContents(): Int = 0

    /**
     * The object holds no state, so a single placeholder int is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TopSpacerItem> = ParcelableModelCreator(16)
}
