/*
 * Feed action for a clicked popular category, with its item index.
 */
package app.main.actions

import app.home.widgets.PopularCategoriesItemUiModel

data class OnCategoryItemClicked(
    val uiModel: PopularCategoriesItemUiModel,
    val itemIndex: Int
) : FeedAction()
