package app.orders4

import app.order.StockType

/**
 * Неизвестен
 */
data class Unknown(
    override val stockType: StockType,
    override val orderCode: String
) : OrderStatus()
