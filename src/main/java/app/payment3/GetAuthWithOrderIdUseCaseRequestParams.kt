/*
 * Pairs the authorization string with the auth-by-order-id request body.
 */
package app.payment3

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody

data class GetAuthWithOrderIdUseCaseRequestParams(
    val authorization: String,
    val authWithOrderIdRequestBody: AuthWithOrderIdRequestBody
)
