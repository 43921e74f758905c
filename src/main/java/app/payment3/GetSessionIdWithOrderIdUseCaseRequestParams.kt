/*
 * Bundles the authorization string with the request body for the session-id-with-order-id call.
 */
package app.payment3

import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody

data class GetSessionIdWithOrderIdUseCaseRequestParams(val authorization: String,
                                                       val sessionIdWithOrderIdRequestBody: SessionIdWithOrderIdRequestBody
)
