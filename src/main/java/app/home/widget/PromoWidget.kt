/*
 * Wraps a list of Promo items with the widget's id and order.
 */
package app.home.widget

data class PromoWidget(
    override val id: String,
    override val order: Int,
    val promo: List<Promo>
) : BaseWidget() {
}
