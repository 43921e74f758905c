package app.payment5

/** The payment system of a saved payment method (the network's typeId "1".."8"). */
enum class PaymentTypeId { APPLE_PAY, GOOGLE_PAY, AV_PAY, SBER_PAY, RESERVED, CARD, SBP, DDP, UNKNOWN }
