package app.payment3

import app.util3.AppUtils
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/**
 * Public data class holding one FraudMonCheckResult, extending app.util3.AppUtils.
 */
public data class OtpReview(
    public val fraudMonCheckResult: FraudMonCheckResult,
) : AppUtils()
