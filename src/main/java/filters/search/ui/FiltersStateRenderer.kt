package filters.search.ui

import androidx.core.view.isVisible
import app.filter.mvi.FilterScreenState
import ru.av.feature.filters.screens.search.presentation.FiltersSearchFragmentState
import ru.av.feature.filters.screens.search.presentation.IdleState
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment

class FiltersStateRenderer(
    private val fragment: FiltersSearchFragment
) : (FiltersSearchFragmentState) -> Unit {
    override fun invoke(state: FiltersSearchFragmentState) {
        when(state) {
            is FilterScreenState -> {
                with(fragment.getBinding()) {
                    buttonApplyText.text = state.filterCategory.name

                    frameLayoutButtonApplySelectedFilters.isVisible = state.isApplyButtonVisible

                    // An empty category shows the empty-result text, and an empty list is still
                    // submitted.
                    textViewEmptySearchResult.isVisible = state.filterCategory.values.isEmpty()

                    val filterItems = state.filterCategory.values
                    // Apply stays disabled until at least one item in the category is selected.
                    buttonApply.isEnabled = filterItems.filter { it.isSelected }.isNotEmpty()

                    // Runs once the adapter has committed the new list
                    fragment.adapter.submitList(filterItems) {
                        // Passes the binding so the callback touches views only after this list is
                        // committed.
                        fragment.onFilterItemsSubmitted(state, this)
                    }
                }
            }
            // Idle state leaves the current views as they are.
            IdleState -> { }
        }
    }
}
