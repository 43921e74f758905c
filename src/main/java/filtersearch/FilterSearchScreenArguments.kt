/*
 * Carries a filter category id and the ids of the filters already chosen in it as a Parcelable, so
 * both can travel inside an Android Bundle. writeToParcel writes the id and then the list, and
 * CREATOR must read them back in that same order. Equality and hashing compare both fields by
 * value.
 */
package filtersearch

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class FilterSearchScreenArguments(
    val filterCategoryId: String,
    val selectedFilterIds: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterCategoryId)
        parcel.writeStringList(selectedFilterIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterSearchScreenArguments) return false

        if (filterCategoryId != other.filterCategoryId) return false
        if (selectedFilterIds != other.selectedFilterIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filterCategoryId.hashCode()
        result = 31 * result + selectedFilterIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterSearchScreenArguments(filterCategoryId=$filterCategoryId, selectedFilterIds=$selectedFilterIds)"
    }

    companion object {
        /**
         * A null read becomes an empty string or list, so the non-null constructor parameters are
         * always satisfied.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FilterSearchScreenArguments> = ParcelableCreator.create { parcel ->
            FilterSearchScreenArguments(
            parcel.readString().orEmpty(),
            parcel.createStringArrayList().orEmpty(),
            )
        }
    }
}
