package payment

/** The payment method type mapper that the payment method mapper is built with. */
class MethodTypeMapper
