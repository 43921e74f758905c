/*
 * Bundles a required date range, delivery type and order status with two optional dates.
 */
package app.order.model

import app.order.DeliveryType
import app.order.OrderStatus
import java.util.Date

/**
 * Represents online filtering data
 */
data class OnlineFilter(
    val startDate: Date,
    val endDate: Date,
    val deliveryType: DeliveryType,
    val orderStatus: OrderStatus,
    val statusUpdateDate: Date?,
    val dateOperation: Date?
) {

    /**
     * Prints with an Online prefix rather than the class name.
     */
    override fun toString(): String =
        "Online(startDate=$startDate, endDate=$endDate, deliveryType=$deliveryType, orderStatus=$orderStatus" +
            ", statusUpdateDate=$statusUpdateDate, dateOperation=$dateOperation)"
}
