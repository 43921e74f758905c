/*
 * Holds an optional title and the list of categories to show.
 */
package app.home.widget

import category.promo.Category

data class PopularCategoriesWidget(
    override val id: String,
    override val order: Int,
    val title: String?,
    val categories: List<Category>,
) : BaseWidget() {
}
