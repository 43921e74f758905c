/*
 * Holds the pickup tab's stores, search view state, active regions and selected store, and writes
 * them to a parcel in a fixed order that a reader must mirror.
 */
package address.selection2

import android.os.Parcel
import android.os.Parcelable
import app.notification.state.NotificationStateCreator
import app.searchlocation.SearchLocationsViewUiModel
import app.store.Store
import app.util.CodecUtils
import address.Region

data class PickupUiModel(
    val stores: List<Store>,
    val searchLocationsUiModel: SearchLocationsViewUiModel,
    val activeRegions: Set<Region>,
    val selectedStore: Store?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The helper writes the list size first and returns an iterator; each store is then
        // written as a Serializable.
        val iterator = CodecUtils.writeListSizeAndIterator(stores, out)
        while (iterator.hasNext()) {
            out.writeSerializable(iterator.next())
        }
        searchLocationsUiModel.writeToParcel(out, flags)
        // Regions are written as a count followed by each name, so a reader rebuilds them by name.
        out.writeInt(activeRegions.size)
        for (region in activeRegions) {
            out.writeString(region.name)
        }
        // selectedStore may be null, and writeSerializable accepts that.
        out.writeSerializable(selectedStore)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = NotificationStateCreator(19)
    }
}
