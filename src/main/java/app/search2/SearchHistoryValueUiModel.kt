package app.search2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.parcel.MultiParcelCreator

data class SearchHistoryValueUiModel(
    val value: String
) : DiffItem {
    /**
     * The text itself is the diff key, so entries with equal text count as the same item.
     */
    override val diffKey: Any get() = value

    override fun areContentsTheSame(other: DiffItem): Boolean =
        this == other

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The payload is simply the other item.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SearchHistoryValueUiModel> =
            MultiParcelCreator(11) as Parcelable.Creator<SearchHistoryValueUiModel>
    }
}
