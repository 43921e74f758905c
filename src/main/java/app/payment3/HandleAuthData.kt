/*
 * Screen action that carries a received auth response body.
 */
package app.payment3

import spay.sdk.domain.model.response.AuthResponseBody

internal data class HandleAuthData(
	val authResponseBody: AuthResponseBody
) : ScreenAction()
