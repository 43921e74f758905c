/*
 * Parcelable search view state holding history entries, taps, suggestions and a title-visibility
 * flag. writeToParcel and CREATOR must use the same field order: each list is written as a count
 * followed by its items, and the boolean comes last. For example, two history entries, no taps and
 * one suggestion write 2, then two entries, then 0, then 1 and one parcelable, then the flag.
 */
package app.search3

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.search2.SearchHistoryValueUiModel

data class SearchContentState(
    val searchHistory: List<SearchHistoryValueUiModel>,
    val taps: List<Parcelable>,
    val suggestions: List<Parcelable>,
    val isProductsContainerTitleVisible: Boolean
) : SearchViewState() {

    override fun describeContents() =
        0

    override fun toString() =
        "Data(searchHistory=" + searchHistory + ", taps=" + taps + ", suggestions=" + suggestions +
            ", isProductsContainerTitleVisible=" + isProductsContainerTitleVisible + ")"

    /**
     * Any change to this order must be mirrored in CREATOR, or reading shifts onto the wrong
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(searchHistory.size)
        for (item in searchHistory) {
            // History items are written without class info, so CREATOR reads them with
            // SearchHistoryValueUiModel.CREATOR directly.
            item.writeToParcel(out, flags)
        }
        out.writeInt(taps.size)
        for (tap in taps) {
            // writeParcelable records the class name, which readParcelable needs together with the
            // class loader to rebuild each tap.
            out.writeParcelable(tap, flags)
        }
        out.writeInt(suggestions.size)
        for (suggestion in suggestions) {
            out.writeParcelable(suggestion, flags)
        }
        // The boolean is stored as 1 or 0; CREATOR treats any nonzero value as true.
        out.writeInt(if (isProductsContainerTitleVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchContentState> = ParcelableCreator.create { source ->
            SearchContentState(
                List(source.readInt()) { SearchHistoryValueUiModel.CREATOR.createFromParcel(source) },
                List(source.readInt()) { source.readParcelable<Parcelable>(SearchContentState::class.java.classLoader)!! },
                List(source.readInt()) { source.readParcelable<Parcelable>(SearchContentState::class.java.classLoader)!! },
                source.readInt() != 0
            )
        }
    }
}
