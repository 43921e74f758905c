/*
 * Wraps an optional fraud-monitoring check result as a result mode. It exposes the result as
 * fraudMonCheckResultParams and uses it alone for equality and hashing.
 */
package app.payment3

import model.FraudMonResultMode
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

class FraudCheckResultMode(
    private val fraudMonCheckResult: FraudMonCheckResult?,
) : FraudMonResultMode(fraudMonCheckResult) {

    override val fraudMonCheckResultParams: FraudMonCheckResult?
        get() = fraudMonCheckResult

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FraudCheckResultMode) return false

        if (fraudMonCheckResult != other.fraudMonCheckResult) return false

        return true
    }

    override fun hashCode(): Int {
        // A null result hashes to 0, so two modes that both hold null are equal and share a hash.
        return fraudMonCheckResult?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReviewHintMode(fraudMonCheckResultParams=$fraudMonCheckResult)"
    }
}
