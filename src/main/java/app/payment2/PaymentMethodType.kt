package app.payment2

/** The kind of a payment method as the payment list shows it. */
enum class PaymentMethodType { CASH, CARD, CARD_LEGACY, SAVED_METHOD, SBER_PAY, SBP, UNKNOWN }
