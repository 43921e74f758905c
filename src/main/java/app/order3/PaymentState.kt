package app.order3

/**
 * The payment state of an online order, looked up by the network enum's name.
 */
enum class PaymentState {
    PAID,

    // The network's payment states, which the order history's mapper reads by name.
    NOT_PAID,
    CONFIRMED,
    POLLING
}
