/*
 * HomeFeedItem keyed by an Int id, carrying a background color string and a DeliveryType.
 */
package app.home.widget

data class Delivery(
    override val id: Int,
    override val order: Int,
    val backgroundColor: String,
    val deliveryType: DeliveryType
) : HomeFeedItem() {
}
