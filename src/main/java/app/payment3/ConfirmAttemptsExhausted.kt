/*
 * Holds a PaymentMarker description and a phone, and passes the phone to BnplNamedOption.
 */
package app.payment3

data class ConfirmAttemptsExhausted(
    val description: PaymentMarker,
    val phone: String
): BnplNamedOption(phone)
