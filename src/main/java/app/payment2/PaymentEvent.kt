package app.payment2

/** An event of the payment method list (method changed, alert clicked). */
sealed class PaymentEvent
