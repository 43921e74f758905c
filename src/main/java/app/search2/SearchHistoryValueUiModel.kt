/*
 * One search history entry for diffed lists and parcels. Its text is both the diff key and the
 * whole content, so entries with equal text count as the same, unchanged item.
 */
package app.search2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class SearchHistoryValueUiModel(
    val value: String
) : DiffItem, Parcelable {
    override val diffKey: Any get() = value

    override fun areContentsTheSame(other: DiffItem): Boolean =
        this == other

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The change payload is simply the other item itself.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchHistoryValueUiModel> {
            // A null string in the parcel makes !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel) = SearchHistoryValueUiModel(parcel.readString()!!)

            override fun newArray(size: Int): Array<SearchHistoryValueUiModel?> = arrayOfNulls(size)
        }
    }
}
