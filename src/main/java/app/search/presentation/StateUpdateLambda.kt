/*
 * Callback that takes a SearchState and, through the view model, renders either a copy of it or a
 * loading state.
 */
package app.search.presentation

// variant 0 re-renders the given state, any other value switches to a loading state
class StateUpdateLambda(val viewModel: SearchViewModel, val variant: Int) : (SearchState) -> Unit {

    /**
     * The non-zero variant drops the data, theme color and chosen sort name, keeps only the filter
     * count and visibility, and falls back to the loading default sort.
     */
    override fun invoke(state: SearchState) {
        when (variant) {
            0 -> {
                // Calling withSortType with the state's own values gives an equal copy of the same
                // subtype, so the same data is rendered again.
                val filtersCount = state.filtersCount
                viewModel.renderState(
                    state.withSortType(
                        selectedSortTypeName = state.selectedSortTypeName,
                        filtersCount = filtersCount,
                        isFiltersVisible = state.isFiltersVisible
                    )
                )
            }
            else -> viewModel.renderState(
                SearchLoadingState(
                    filtersCount = state.filtersCount,
                    isFiltersVisible = state.isFiltersVisible
                )
            )
        }
    }
}
