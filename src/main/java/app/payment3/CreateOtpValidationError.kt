/*
 * A data class that carries an OTP validation error's description and phone, passing the phone up
 * to BnplNamedOption; toString prints both fields.
 */
package app.payment3

data class CreateOtpValidationError(
    val description: PaymentMarker,
    val phone: String,
) : BnplNamedOption(phone) {

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        val str = "CreateOtpValidationError(description="
        return stringBuilder.append(str).append(description).append(", phone=").append(phone)
            .append(')').toString()
    }
}
