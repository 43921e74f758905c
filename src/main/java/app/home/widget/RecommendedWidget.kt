/*
 * Pairs a required title with a mutable ArrayList of products to show.
 */
package app.home.widget

import app.product.Product

data class RecommendedWidget(
    override val id: String,
    override val order: Int,

    val title: String,
    val contentList: ArrayList<Product>
) : BaseWidget() {
}
