/*
 * Order summary with entries, sum, delivery type, cancel end time and paid and cancelled flags;
 * not Serializable.
 */
package app.cart3

import app.common3.Price
import app.order.DeliveryType

data class UnpaidOrder(
    val orderId: String,
    val productsCount: Int,
    val entries: List<Any>,
    val orderSum: Price,
    val deliveryType: DeliveryType,
    val cancelSystemEndTime: Long,
    val isPaid: Boolean,
    val isCancelled: Boolean
)
