/*
 * Wraps a BNPL payment plan response body as a BnplParameter.
 */
package app.payment3

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

data class BnplResult(
    val bnplResponseBody: PaymentPlanBnplResponseBody,
) : BnplParameter()
