/*
 * Holds the category list screen's state transforms; each copies the given state and replaces only
 * its data state.
 */
package reducers

import app.category2.CategoryListFragmentState
import app.category2.ErrorState
import app.category2.HiddenState
import app.navigation5.NavigationBarUiModel
import ru.av.vkusomania.R

/** The category list's loading and error states. */
object CategoryListReducers {
    val showLoading: (CategoryListFragmentState) -> CategoryListFragmentState = { it.copy(categoryListDataState = HiddenState) }

    /**
     * Shows the error stub: error title, catalog error image and retry label, with a default
     * navigation bar.
     */
    val showError: (CategoryListFragmentState) -> CategoryListFragmentState = {
        it.copy(
            categoryListDataState = ErrorState(
                R.string.error_title, null, null, R.drawable.catalog_error, R.string.retry, NavigationBarUiModel()
            )
        )
    }
}
