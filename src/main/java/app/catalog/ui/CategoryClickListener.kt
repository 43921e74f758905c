/*
 * Handles three clicks on the category screen by index: sorting and filters send their
 * button-click actions to two separate processors, and any other index sends a retry action to the
 * main one. Sorting and filters both attach analytics params built from the current screen state.
 */
package app.catalog.ui

import android.view.View
import analytics.params2.CatalogEventParams
import app.category.ui.Data as CategoryHeader
import app.category.ui.CategoryRetryAction
import app.navigation3.FilterButtonClicked
import app.sorting.SortingButtonClicked
import ru.av.feature.catalog.screens.category.view.CategoryFragment

internal class CategoryClickListener(private val fragment: CategoryFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View): Unit = when (index) {
        0 -> onSortingClicked()
        1 -> onFiltersClicked()
        else -> onRetryClicked()
    }

    private fun onRetryClicked() {
        fragment.actionProcessor.handle(CategoryRetryAction)
    }

    private fun onSortingClicked() {
        val sortingActionProcessor = fragment.sortingActionProcessor
        // Params are built only when the current state value is a CategoryHeader; any other value,
        // or null, sends the action with null params.
        val header = fragment.stateProvider.getLifecycle().value as? CategoryHeader
        val eventParams = header?.let {
            // screenName is filled from the header's level, while categoryName comes from its
            // title.
            CatalogEventParams(
                categoryLevel = it.categoryLevel,
                categoryName = it.title,
                categoryId = it.categoryId,
                screenName = it.level
            )
        }

        sortingActionProcessor.handle(SortingButtonClicked(eventParams = eventParams))
    }

    private fun onFiltersClicked() {
        val filtersActionProcessor = fragment.filtersActionProcessor
        val header = fragment.stateProvider.getLifecycle().value as? CategoryHeader
        val eventParams = header?.let {
            CatalogEventParams(
                categoryLevel = it.categoryLevel,
                categoryName = it.title,
                categoryId = it.categoryId,
                screenName = it.level
            )
        }

        filtersActionProcessor.handle(FilterButtonClicked(eventParams = eventParams))
    }
}
