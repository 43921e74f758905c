package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class ZenreToItemUiModel(
    override val isEnabled: Boolean,
    val zenreToStatusUiModel: ZenreToStatusUiModel
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZenreToItemUiModel> {
            override fun createFromParcel(parcel: Parcel): ZenreToItemUiModel = run {
                val visible = parcel.readInt() != 0
                // readParcelable expects the class name written by writeParcelable and returns
                // null if null was written.
                val status =
                    parcel.readParcelable<app.loyalty.model.ZenreToStatusUiModel>(app.loyalty.model.ZenreToItemUiModel::class.java.classLoader)
                app.loyalty.model.ZenreToItemUiModel(visible, status!!)
            } as ZenreToItemUiModel

            override fun newArray(size: Int) = arrayOfNulls<ZenreToItemUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        // writeParcelable records the class name first, so the reader can recreate whichever
        // status subtype this is.
        out.writeParcelable(zenreToStatusUiModel, flags)
    }
}
