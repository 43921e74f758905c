/*
 * Draws a category list state onto a CategoryListFragment's views. It switches on the data state
 * to show a shimmer, the tile list or an error panel, then sets the navigation bar's background to
 * the theme color. The receiver is cast to the fragment on each call, so any other type throws
 * ClassCastException. Views are reached through the fragment's binding, and the skeleton screen
 * may be absent.
 */
package categorylist

import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import app.category2.CategoryListFragmentState
import app.category2.ErrorState
import app.category2.HiddenState
import app.category2.TileListData
import ru.av.feature.catalog.screens.categorylist.view.CategoryListFragment

class CategoryListStateRenderer(
    private val receiver: Any,
) : (CategoryListFragmentState) -> Unit {

    override fun invoke(state: CategoryListFragmentState) {
        with(receiver as CategoryListFragment) {

            with(binding) {

                when (val data = state.categoryListDataState) {
                    // Shows the shimmer and hides the error and tile widget, while the list and
                    // navigation bar keep their earlier content.
                    HiddenState -> {
                        skeletonScreen?.showShimmer()
                        braveLinViewError.isVisible = false
                        tileWidgetVew.isVisible = false
                    }
                    is TileListData -> {
                        navigationBarView.uiModel = data.navigationBarUiModel
                        // The tile widget is visible only when a tile model is present, so a null
                        // model hides it.
                        tileWidgetVew.isVisible = data.tileWidgetUiModel != null
                        tileWidgetVew.uiModel = data.tileWidgetUiModel
                        categoriesAdapter.submitList(data.listItems)
                        // Hides the shimmer only while it is showing, and does nothing when there
                        // is no skeleton screen.
                        skeletonScreen?.takeIf { it.isShimmerShowing() }?.hideShimmer()
                        braveLinViewError.isVisible = false
                    }
                    is ErrorState -> {
                        tileWidgetVew.isVisible = false
                        navigationBarView.uiModel = navigationBarView.uiModel
                        val errorData = data as ErrorState
                        // Title and button text come only from resource ids, so null ids leave
                        // them null; the description falls back to the raw message when no message
                        // resource is given.
                        braveLinViewError.title = errorData.errorTitleRes?.let { getString(it) }
                        braveLinViewError.description = errorData.messageRes?.let { getString(it) }
                            ?: errorData.message
                        braveLinViewError.icon = ContextCompat.getDrawable(requireContext(), errorData.iconRes)
                        braveLinViewError.button = errorData.actionTextRes?.let { getString(it) }
                        skeletonScreen?.takeIf { it.isShimmerShowing() }?.hideShimmer()
                        braveLinViewError.isVisible = true
                    }
                }

                // Runs after every branch, so the theme color is applied whatever the data state.
                navigationBarView.setBackgroundColor(state.themeColor)
            }
        }
    }
}
