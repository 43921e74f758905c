/*
 * Wraps a fraud-monitoring check result as a result mode whose equality, hash code and text form
 * depend only on that result. The fraudMonCheckResult property returns the same value that was
 * passed to the constructor.
 */
package app.payment3

import model.FraudMonResultMode
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

public class OtpReviewMode(
    override val fraudMonCheckResultParams: FraudMonCheckResult
) : FraudMonResultMode(fraudMonCheckResultParams) {
    val fraudMonCheckResult: FraudMonCheckResult
        get() = fraudMonCheckResultParams

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpReviewMode) return false
        if (fraudMonCheckResultParams != other.fraudMonCheckResultParams) return false

        return true
    }

    override fun hashCode(): Int {
        return fraudMonCheckResultParams.hashCode()
    }

    override fun toString(): String {
        return "OtpReviewMode(fraudMonCheckResultParams=$fraudMonCheckResultParams)"
    }
}
