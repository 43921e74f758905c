package app.order3

/**
 * How a part of an order was paid; a receipt shows one line per type, in this order.
 */
enum class PaymentType {
    CASH,
    MASTER_CARD,
    AV_GIFT,
    BONUS,
    GIFT,
    AEROFLOT,
    VOICE_AUTH,
    QR_PAY,
    AV_PAY,
    UNDEFINED
}
