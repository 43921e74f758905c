package app.payment.mapper

/** Maps one model to another (a payment method's type to the order's payment type, the cart's options to the chosen ones). */
fun interface ModelMapper<I, O> {
    fun map(input: I): O
}
