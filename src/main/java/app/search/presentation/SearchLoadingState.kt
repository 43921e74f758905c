/*
 * Parcelable search state shown while loading, which by default has no chosen filters, hidden
 * filters and a preset sort name.
 */
package app.search.presentation

import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchLoadingState(
    override val filtersCount: Int = 0,
    override val selectedSortTypeName: String = "По популярности",
    override val isFiltersVisible: Boolean = false
) : SearchState() {

    /**
     * Rebuilds a loading state from the given values, since it has no other fields to carry over.
     */
    override fun withSortType(
        selectedSortTypeName: String,
        filtersCount: Int,
        isFiltersVisible: Boolean
    ) =
        SearchLoadingState(
            filtersCount = filtersCount,
            selectedSortTypeName = selectedSortTypeName,
            isFiltersVisible = isFiltersVisible
        )

    /**
     * Labels the state Loading in its string form.
     */
    override fun toString(): String =
        "Loading(filtersCount=$filtersCount, selectedSortTypeName=$selectedSortTypeName, " +
            "isFiltersVisible=$isFiltersVisible)"
}
