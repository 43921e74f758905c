/*
 * Wraps an optional fraud-monitoring check result as a FraudMonResultMode, with value equality on
 * that result alone. Two instances are equal when their results are equal, and a null result
 * hashes to 0.
 */
package app.payment3

import model.FraudMonResultMode
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

class DenyMode(override val fraudMonCheckResultParams: FraudMonCheckResult?) : FraudMonResultMode(fraudMonCheckResultParams) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DenyMode) return false
        if (fraudMonCheckResultParams != other.fraudMonCheckResultParams) return false
        return true
    }

    override fun hashCode(): Int {
        return fraudMonCheckResultParams?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DenyMode(fraudMonCheckResultParams=" + fraudMonCheckResultParams + ")"
    }
}
