package app.order

/**
 * The status of an online order.
 */
enum class OrderStatus {
    CANCELLING,
    CANCELLED,
    DELIVERED
}
