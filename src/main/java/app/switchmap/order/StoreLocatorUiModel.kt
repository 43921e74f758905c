/*
 * Bundles the store list with two int values so they can pass through a Parcel. writeToParcel
 * writes the list size, each store, then filtersCount and getDirectionsButtonTextRes. CREATOR
 * reads them back in exactly that order, so both sides must change together.
 */
package app.switchmap.order

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.util.CodecUtils

data class StoreLocatorUiModel(
    val storeList: List<StoreUiModel>,
    val filtersCount: Int,
    val getDirectionsButtonTextRes: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so that CREATOR can presize the list and know how many stores to
        // read.
        CodecUtils.writeListSizeAndIterator(storeList, out)
            .forEach { item ->
                item.writeToParcel(out, flags)
            }
        out.writeInt(filtersCount)
        out.writeInt(getDirectionsButtonTextRes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreLocatorUiModel> = ParcelableCreator.create { parcel ->
            val size = parcel.readInt()
            val storeListItems = ArrayList<StoreUiModel>(size)
            var index = 0
            while (index != size) {
                // The index advances by the value readParcelableInto returns, and the loop ends
                // only when that value equals size exactly.
                index = CodecUtils.readParcelableInto(StoreUiModel.CREATOR, parcel, storeListItems, index, 1)
            }
            // These two ints follow the list in the parcel.
            val filtersCount = parcel.readInt()
            val directionsButtonTextRes = parcel.readInt()
            StoreLocatorUiModel(storeListItems, filtersCount, directionsButtonTextRes)
        }
    }
}
