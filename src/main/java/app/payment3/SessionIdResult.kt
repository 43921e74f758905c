/*
 * A SessionState case that carries the body of a session id response.
 */
package app.payment3

import spay.sdk.domain.model.response.SessionIdResponseBody

data class SessionIdResult(
    val sessionIdResponseBody: SessionIdResponseBody
) : SessionState()
