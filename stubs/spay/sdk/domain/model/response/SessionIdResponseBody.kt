// Stand-in for the payment SDK's session answer (the SDK is not served): the member its screens' data reads.
package spay.sdk.domain.model.response

/** The bank's session for one payment. */
data class SessionIdResponseBody(val sessionId: String)
