/*
 * Pairs an authorization string with the order-id payment-token request body for the use case.
 */
package app.payment3

import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody

internal data class GetPaymentTokenWithOrderIdUseCaseRequestParams(
    val authorization: String,
    val paymentTokenWithOrderIdRequestBody: PaymentTokenWithOrderIdRequestBody
)
