/*
 * Holds one order as a widget: ids and number, delivery window, placement date, address, status,
 * price and delivery type. The nullable fields are optional for callers: the status update date,
 * cancel minutes, pickup text and in-shop notification date and text.
 */
package app.home.widget

import app.order.DeliveryType
import app.order.OrderStatus
import java.util.Date

data class LastOrderWidget(
    override val id: String,
    override val order: Int,

    val orderId: String,
    val orderNumber: String,
    val deliveryStartDate: Date,
    val deliveryEndDate: Date,
    val placed: Date,
    val deliveryAddress: String,
    val orderStatus: OrderStatus,
    val statusUpdateDate: Date?,
    val price: Double,
    val deliveryType: DeliveryType,
    val minutesToCancel: Int?,
    val displayPickupDateText: String?,
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String?,
    val timeToCollect: Int,
    val orderStatusDisplayMessage: String?
) : BaseWidget() {
}
