/*
 * Result type holding a FraudMonCheckResult, with equality, hash and text form all derived from
 * that one field, so two DenyBlock instances with equal results compare equal.
 */
package app.payment3

import app.util3.AppUtils
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

public class DenyBlock(
    public val fraudMonCheckResult: FraudMonCheckResult
) : AppUtils() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DenyBlock) return false

        return fraudMonCheckResult == other.fraudMonCheckResult
    }

    override fun hashCode(): Int {
        return fraudMonCheckResult.hashCode()
    }

    override fun toString(): String {
        return "DenyBlock(fraudMonCheckResult=$fraudMonCheckResult)"
    }
}
