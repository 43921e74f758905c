package app.switchmap.order

import android.os.Parcel
import android.os.Parcelable
import app.stamp.ui.UiModelParcelCreator
import app.util.CodecUtils

data class StoreLocatorUiModel(
    val storeList: List<StoreUiModel>,
    val filtersCount: Int,
    val getDirectionsButtonTextRes: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A reader must take fields in exactly this order: list size and items, filtersCount, then
     * getDirectionsButtonTextRes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        CodecUtils.writeListSizeAndIterator(storeList, out)
            .forEach { item ->
                item.writeToParcel(out, flags)
            }
        out.writeInt(filtersCount)
        out.writeInt(getDirectionsButtonTextRes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreLocatorUiModel> = UiModelParcelCreator(6)
    }
}
