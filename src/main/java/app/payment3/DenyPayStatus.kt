/*
 * A payment status carrying a fraud-monitoring check result; equality and hash code are based
 * solely on that result, and its string form is labelled Deny.
 */
package app.payment3

import app.status.PaymentStatus
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

class DenyPayStatus(
    val fraudMonCheckResult: FraudMonCheckResult
) : PaymentStatus() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DenyPayStatus) return false
        if (fraudMonCheckResult != other.fraudMonCheckResult) return false
        return true
    }

    override fun hashCode(): Int {
        return fraudMonCheckResult.hashCode()
    }

    override fun toString(): String {
        return "Deny(fraudMonCheckResult=$fraudMonCheckResult)"
    }
}
