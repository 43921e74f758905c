/*
 * Renders filter search screen state onto the fragment's views. Only FilterScreenState updates
 * anything, and any other state is ignored. It sets the category title, the apply button's
 * visibility and enabled flag, and the empty-result label. It then submits the items to the
 * fragment's adapter and calls back into the fragment once that list is committed.
 */
package filters.search.ui

import androidx.core.view.isVisible
import app.filter.mvi.FilterScreenState
import app.filter.mvi.FilterState as FiltersSearchFragmentState
import app.filter.mvi.EmptyFilterState as IdleState
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment

class FiltersStateRenderer(
    private val fragment: FiltersSearchFragment
) : (FiltersSearchFragmentState) -> Unit {
    override fun invoke(state: FiltersSearchFragmentState) {
        when(state) {
            is FilterScreenState -> {
                with(fragment.binding) {
                    textViewFilterCategory.text = state.filterCategory.name

                    frameLayoutButtonApplySelectedFilters.isVisible = state.isApplyButtonVisible

                    textViewEmptySearchResult.isVisible = state.filterCategory.values.isEmpty()

                    val filterItems = state.filterCategory.values
                    // Enabled only when at least one item is selected; e.g. three items with none
                    // selected leave the button disabled.
                    buttonApplySelectedFilters.isEnabled = filterItems.filter { it.isSelected }.isNotEmpty()

                    // Runs once the adapter has committed the new list
                    fragment.adapter.submitList(filterItems) {
                        fragment.onFilterItemsSubmitted(state, this)
                    }
                }
            }
            else -> { }
        }
    }
}
