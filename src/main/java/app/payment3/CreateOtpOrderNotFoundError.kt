package app.payment3

/**
 * Holds a description and a phone number; the phone also goes to BnplNamedOption.
 */
internal data class CreateOtpOrderNotFoundError(
    val description: PaymentMarker,
    val phone: String,
) : BnplNamedOption(phone)
