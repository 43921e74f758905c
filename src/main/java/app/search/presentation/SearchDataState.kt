/*
 * Parcelable search state for when results exist, carrying the theme color and the tap chip models
 * alongside the filter and sort fields shared by every SearchState.
 */
package app.search.presentation

import chipgroup.ChipUiModel as TapsChipUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchDataState(
    override val filtersCount: Int,
    override val selectedSortTypeName: String,
    override val isFiltersVisible: Boolean,
    val themeColor: Int,
    val taps: List<TapsChipUiModel>
) : SearchState() {

    /**
     * Copies this state with new sort, filter-count and visibility values, leaving themeColor and
     * taps unchanged.
     */
    override fun withSortType(
        selectedSortTypeName: String,
        filtersCount: Int,
        isFiltersVisible: Boolean
    ): SearchState {
        return this.copy(
            selectedSortTypeName = selectedSortTypeName,
            filtersCount = filtersCount,
            isFiltersVisible = isFiltersVisible
        )
    }

    /**
     * Labels the state Data and lists every field.
     */
    override fun toString(): String =
        "Data(filtersCount=$filtersCount, selectedSortTypeName=$selectedSortTypeName, " +
            "isFiltersVisible=$isFiltersVisible, themeColor=$themeColor, taps=$taps)"
}
