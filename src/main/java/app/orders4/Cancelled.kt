package app.orders4

import app.order.StockType

/**
 * Отменен
 */
data class Cancelled(
    override val orderCode: String,
    override val stockType: StockType
) : OrderStatus()
