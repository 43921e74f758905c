package app.search.presentation

import android.os.Parcelable

/**
 * The search results' screen state (loading, data or empty): each keeps the chosen filters' count,
 * the sort's name and whether the filters show, and [withSortType] changes only those.
 */
sealed class SearchState : Parcelable {
    abstract val filtersCount: Int
    abstract val selectedSortTypeName: String
    abstract val isFiltersVisible: Boolean

    abstract fun withSortType(selectedSortTypeName: String, filtersCount: Int, isFiltersVisible: Boolean): SearchState
}
