/*
 * Groups banners, order details, selected delivery type and unread message count.
 */
package app.order.model

import app.delivery4.SelectedDeliveryType
import app.order3.OrderDetails

data class OrderDetailsFragmentData(
    val banners: List<Any>,
    val orderDetails: OrderDetails,
    val selectedDeliveryType: SelectedDeliveryType,
    val unreadMessagesCount: Int
)
