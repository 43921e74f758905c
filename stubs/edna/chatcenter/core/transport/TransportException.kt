// Stand-in for the chat SDK's transport errors (the SDK is not served by any registry).
package edna.chatcenter.core.transport

/** [correlationId]: the client's message that a failed send was for. */
open class TransportException(message: String?, val correlationId: String? = null) : Exception(message)

class NetworkException(message: String?) : TransportException(message)
