package app.payment5

/** How the customer pays for an order (the payment code of a checkout's payment method). */
enum class PaymentType { CASH, CARD, CARD_LEGACY, SAVED_METHOD, SBER_PAY, SBP, UNKNOWN }
