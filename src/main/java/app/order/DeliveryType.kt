package app.order

/**
 * How an online order reaches the customer.
 */
enum class DeliveryType {
    PICKUP,
    DELIVERY_ON_TIME,
    EXPRESS_DELIVERY
}
