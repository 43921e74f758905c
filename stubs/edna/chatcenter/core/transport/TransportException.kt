// Stand-in for the chat SDK's transport errors (the SDK is not served by any registry).
package edna.chatcenter.core.transport

open class TransportException(message: String?) : Exception(message)

class NetworkException(message: String?) : TransportException(message)
