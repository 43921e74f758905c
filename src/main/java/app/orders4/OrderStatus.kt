package app.orders4

import app.order.StockType

/**
 * The state of a placed order after payment: confirmed, not paid, being polled, cancelled or unknown.
 */
sealed class OrderStatus {
    abstract val orderCode: String
    abstract val stockType: StockType
}
