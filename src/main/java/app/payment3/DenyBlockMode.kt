package app.payment3

import model.FraudMonResultMode
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

/** The fraud monitoring denied the payment and blocked the payer's payments. */
class DenyBlockMode(override val fraudMonCheckResultParams: FraudMonCheckResult?) : FraudMonResultMode(fraudMonCheckResultParams)
