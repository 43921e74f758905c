/*
 * Value type that pairs a PaymentMarker description with a phone string and passes the phone on to
 * BnplNamedOption. equals, hashCode and toString all use the same two fields, so two instances
 * with equal description and phone compare equal and hash alike.
 */
package app.payment3

import analytics.sap.AppUtils

class CreateOtpTimeoutError(
    val description: PaymentMarker,
    val phone: String,
) : BnplNamedOption(phone) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateOtpTimeoutError) return false
        val otherError = other as CreateOtpTimeoutError
        if (description != otherError.description) return false
        if (phone != otherError.phone) return false
        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        // The factor of 31 mixes the two hashes so that swapped field values rarely collide.
        result = 31 * result + phone.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("CreateOtpTimeoutError(description=")
        sb.append(description)
        sb.append(", phone=")
        return AppUtils.closeWithString(sb, phone)
    }
}
