package app.order.summary

/**
 * How an order from the history reached (or reaches) the customer, as the order details give it.
 */
enum class DeliveryType {
    DELIVERY_ON_TIME,
    EXPRESS_DELIVERY,
    SPECIAL_ORDER,
    PICKUP
}
