/*
 * Pairs an authorization string with a pay-online request body as one use-case parameter set.
 */
package app.payment3

import spay.sdk.domain.model.request.PayOnlineRequestBody

internal data class GetPayOnlineUseCaseRequestParams(val authorization: String, val payOnlineRequestBody: PayOnlineRequestBody)
