package app.delivery.method

/** How the order reaches the customer on the delivery map: brought to an address, or picked up at a store. */
enum class DeliveryMethod {
    DELIVERY,
    PICKUP,
}
