/*
 * Error case for exhausted OTP attempts that carries the error description and the phone number,
 * and also passes the phone number to BnplNamedOption.
 */
package app.payment3

public class OtpAttemptsExhausted(
    public val description: ErrorDescription,
    public val phone: String
) : BnplNamedOption(phone) {

    @Suppress("DuplicatedCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpAttemptsExhausted) return false

        if (description != other.description) return false
        if (phone != other.phone) return false

        return true
    }

    @Suppress("DuplicatedCode")
    override fun hashCode(): Int {
        var result = description.hashCode()
        // The hash combines both fields that equals compares: a description hash h and a phone
        // hash p give 31*h + p.
        result = 31 * result + phone.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateOtpAttemptsExhausted(description=$description, phone=$phone)"
    }
}
