package app.search.presentation

import app.store3.StateParcelable

/**
 * The search results' screen state (loading, data or empty): each keeps the chosen filters' count,
 * the sort's name and whether the filters show, and [withSortType] changes only those.
 */
sealed class SearchState : StateParcelable {
    abstract val filtersCount: Int
    abstract val selectedSortTypeName: String
    abstract val isFiltersVisible: Boolean

    abstract fun withSortType(selectedSortTypeName: String, filtersCount: Int, isFiltersVisible: Boolean): SearchState
}
