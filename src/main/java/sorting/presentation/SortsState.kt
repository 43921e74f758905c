/*
 * Sorting screen state carrying the list of sort UI models, written to and read from a Parcel by
 * hand.
 */
package sorting.presentation

import android.os.Parcel
import android.os.Parcelable
import app.catalog.sort.SortUiModel
import kotlinx.parcelize.parcelableCreator

class SortsState(val sorts: List<SortUiModel>) : AdditionalOptionsListUiModel() {

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortsState) return false

        if (sorts != other.sorts) return false

        return true
    }

    override fun hashCode(): Int {
        return sorts.hashCode()
    }

    override fun toString(): String {
        return "Data(sorts=$sorts)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the count first so the reader knows how many items follow; three sorts give an
        // int 3 then three records in list order.
        out.writeInt(sorts.size)
        for (sort in sorts) {
            sort.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortsState> =
            object : Parcelable.Creator<SortsState> {
                override fun createFromParcel(parcel: Parcel): SortsState {
                    // Reads in the same order that writeToParcel wrote, so both must change
                    // together.
                    val size = parcel.readInt()
                    val sorts = ArrayList<SortUiModel>(size)
                    repeat(size) {
                        sorts.add(parcelableCreator<SortUiModel>().createFromParcel(parcel))
                    }
                    return SortsState(sorts)
                }

                override fun newArray(size: Int): Array<SortsState?> = arrayOfNulls(size)
            }
    }
}
