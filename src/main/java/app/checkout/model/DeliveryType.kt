package app.checkout.model

/** How the order reaches the customer, as the checkout's address row shows it. */
enum class DeliveryType {
    DELIVERY,
    QUICK_DELIVERY,
    PICKUP,
}
