package payment

/** The card type mapper that the payment method mapper is built with. */
class PaymentCardTypeMapper
