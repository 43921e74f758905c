/*
 * An auth step carrying a phone number; equality, hash code and string form depend only on phone,
 * so instances with equal phones are equal.
 */
package app.payment3

class OneTimePassword(
    val phone: String
) : AuthStepBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimePassword) return false
        if (phone != other.phone) return false
        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String {
        return "OneTimePassword(phone=$phone)"
    }
}
