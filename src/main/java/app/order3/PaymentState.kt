package app.order3

/**
 * The payment state of an online order, looked up by the network enum's name.
 */
enum class PaymentState {
    PAID
}
