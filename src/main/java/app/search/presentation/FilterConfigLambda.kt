package app.search.presentation

import app.catalog.events.FiltersChanged
import app.catalog.events.SearchEvent
import app.catalog.events.SortTypeChanged
import app.store3.StateParcelable

// variant 0 applies a FiltersChanged event, any other value a SortTypeChanged event
class FilterConfigLambda(
    val viewModel: SearchViewModel,
    val configEvent: SearchEvent,
    val variant: Int
) : (StateParcelable) -> Unit {

    override fun invoke(state: StateParcelable) {
        when (variant) {
            0 -> {
                // Only a data state is updated. Loading and empty states ignore the filter change.
                if (state is SearchDataState) {
                    // The count is the number of values chosen across the event's filters.
                    viewModel.renderState(state.copy(filtersCount = (configEvent as FiltersChanged).filters.sumOf { category -> category.values.count { it.isSelected } }))
                }
            }
            else -> {
                // The sort name is applied only to a data state.
                if (state is SearchDataState) {
                    viewModel.renderState(state.copy(selectedSortTypeName = (configEvent as SortTypeChanged).sortTypeName))
                }
            }
        }
    }
}
