package app.loyalty.model

import android.os.Parcel
import app.cards.ParcelFactory

data class ZenreToItemUiModel(
    override val isEnabled: Boolean,
    val zenreToStatusUiModel: ZenreToStatusUiModel
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<ZenreToItemUiModel>(11)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        // writeParcelable records the class name first, so the reader can recreate whichever
        // status subtype this is.
        out.writeParcelable(zenreToStatusUiModel, flags)
    }
}
