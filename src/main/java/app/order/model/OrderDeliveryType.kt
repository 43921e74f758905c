package app.order.model

/** How an order is delivered, as the analytics events name it. */
enum class OrderDeliveryType(val value: String) {
    DELIVERY_ON_TIME("delivery"),
    EXPRESS_DELIVERY("express"),
    PICKUP("pickup"),
}
