package app.home.widget

/**
 * Equal id, order and promo contents make two widgets equal.
 */
data class PromoWidget(
    override val id: String,
    private val order: Int,
    val promo: List<Promo>
) : BaseWidget() {
    override fun getOrder(): Int = order
}
