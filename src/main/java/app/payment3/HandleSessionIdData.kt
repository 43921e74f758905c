package app.payment3

import spay.sdk.domain.model.response.SessionIdResponseBody

/**
 * Screen action that carries a single SessionIdResponseBody.
 */
internal data class HandleSessionIdData(
    val sessionIdResponseBody: SessionIdResponseBody,
) : ScreenAction()
