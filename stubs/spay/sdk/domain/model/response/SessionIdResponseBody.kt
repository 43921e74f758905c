// Stand-in for the payment SDK's session answer (the SDK is not served): the members its screens' data reads.
package spay.sdk.domain.model.response

/** The bank's session for one payment; a sign-in at the bank is made for its [state] and [nonce]. */
data class SessionIdResponseBody(val sessionId: String, val state: String? = null, val nonce: String? = null)
