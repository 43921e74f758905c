package model

import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/**
 * How the bank's fraud monitoring answered a payment (a review, a hint, a denial), each with the check's result; the
 * fraud review screen opens the screen of its kind.
 */
abstract class FraudMonResultMode(open val fraudMonCheckResultParams: FraudMonCheckResult?) {
    /** The check's result, whose form the deny screens show. */
    fun getCheckResult(): FraudMonCheckResult? = fraudMonCheckResultParams
}
