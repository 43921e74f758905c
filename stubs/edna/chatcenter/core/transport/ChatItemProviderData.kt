// Stand-in for the chat SDK's send confirmation (the SDK is not served by any registry).
package edna.chatcenter.core.transport

/** The server took the message [uuid] (its correlation id) at [sentAt]. */
data class ChatItemProviderData(val uuid: String?, val sentAt: Long)
