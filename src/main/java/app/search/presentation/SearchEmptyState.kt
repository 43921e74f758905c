/*
 * Parcelable search state for an empty result, keeping the theme color next to the shared filter
 * and sort fields.
 */
package app.search.presentation

import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchEmptyState(
    override val filtersCount: Int,
    override val selectedSortTypeName: String,
    override val isFiltersVisible: Boolean,
    val themeColor: Int
) : SearchState() {

    /**
     * Builds a new empty state from the given sort, count and visibility, carrying over the
     * current themeColor.
     */
    override fun withSortType(
        selectedSortTypeName: String,
        filtersCount: Int,
        isFiltersVisible: Boolean
    ) =
        SearchEmptyState(
            filtersCount = filtersCount,
            selectedSortTypeName = selectedSortTypeName,
            isFiltersVisible = isFiltersVisible,
            themeColor = themeColor
        )

    /**
     * Labels the state Empty in its string form.
     */
    override fun toString(): String =
        "Empty(filtersCount=$filtersCount, selectedSortTypeName=$selectedSortTypeName, " +
            "isFiltersVisible=$isFiltersVisible, themeColor=$themeColor)"
}
