// Stand-in for the chat SDK's send queue (the SDK is not served by any registry): user messages
// go to the transport; failed ones wait for a resend; items that arrive while the history loads
// are kept until it is shown.
package edna.chatcenter.core.utils.messenger

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.transport.models.Attachment
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

class Messenger(private val database: DatabaseHolder, private val transport: WebsocketTransport) {
    private val sendQueue = LinkedHashMap<String?, UserPhrase>()
    val resendQueue = LinkedHashMap<String?, UserPhrase>()
    val messagesToShowAfterHistory = ArrayList<ChatItem>()
    val attachmentsToShowAfterHistory = ArrayList<List<Attachment>>()

    fun sendMessage(phrase: UserPhrase) {
        database.putChatItem(phrase)
        sendQueue[phrase.correlationId] = phrase
        transport.sendMessage(phrase)
    }

    fun saveMessages(items: List<ChatItem>) { database.putChatItems(items) }

    fun removeUserMessageFromQueue(phrase: UserPhrase) {
        sendQueue.remove(phrase.correlationId)
        resendQueue.remove(phrase.correlationId)
    }

    fun addMsgToResendQueue(phrase: UserPhrase) { resendQueue[phrase.correlationId] = phrase }

    fun resendMessages() {
        val pending = resendQueue.values.toList()
        resendQueue.clear()
        pending.forEach { sendMessage(it) }
    }

    fun keepMessageToShowAfterHistory(item: ChatItem) { messagesToShowAfterHistory.add(item) }

    fun keepAttachmentsUpdateToShowAfterHistory(attachments: List<Attachment>) { attachmentsToShowAfterHistory.add(attachments) }
}
