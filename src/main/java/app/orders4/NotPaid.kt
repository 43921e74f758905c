/*
 * Order status holding the order code, stock type, seconds to cancel and total price.
 */
package app.orders4

import app.order.StockType

data class NotPaid(
    override val orderCode: String,
    override val stockType: StockType,
    val secondsToCancel: Int,
    val totalPrice: Double
) : OrderStatus()
