/*
 * Error from a network API, carrying status codes, reason, message and an optional payload.
 */
package network.error

data class NetworkApiException(
    val status: Int,
    val originalError: String,
    val code: String,
    val reason: String?,
    val httpCode: Int,
    override val message: String,
    val payload: Map<String, Any?>?
) : Throwable(message)
