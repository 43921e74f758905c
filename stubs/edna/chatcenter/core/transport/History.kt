// Stand-in for the chat SDK's history loading (the SDK is not served by any registry):
// reads the history of the current client from the stand-in chat server.
package edna.chatcenter.core.transport

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuickReply
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext

class HistoryResponse(
    val messages: List<ChatServer.StoredMessage>,
    /** The operator of the last answer, once an operator has answered. */
    val consultInfo: ConsultInfo? = messages.lastOrNull { !it.fromClient }?.let { ConsultInfo(name = it.operatorName) },
) {
    fun hasThread(): Boolean = messages.isNotEmpty()
}

class HistoryLoader {
    interface HistoryLoadingCallback {
        fun onLoaded(items: List<ChatItem>)
    }

    private fun clientId(): String? =
        (LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance)?.identifier

    fun getHistorySync(count: Int, isFirstRequest: Boolean): HistoryResponse? {
        val client = clientId() ?: return null
        return HistoryResponse(ChatServer.history(client, count))
    }

    fun getHistorySync(anchorTimestamp: Long, count: Int, isAfterAnchor: Boolean): HistoryResponse? {
        val client = clientId() ?: return null
        return HistoryResponse(ChatServer.history(client, count, anchorTimestamp, isAfterAnchor))
    }
}

class HistoryParser {
    /** The messages; when the last is an operator's answer with quick replies, they follow it. */
    fun getChatItems(history: HistoryResponse?): List<ChatItem> =
        history?.messages.orEmpty().map { message ->
            if (!message.fromClient) {
                return@map ConsultPhrase(message.messageId, message.text, message.timeStamp, consultName = message.operatorName).also { it.read = message.read }
            }
            UserPhrase(
                id = message.correlationId ?: message.messageId,
                text = message.text,
                timeStamp = message.timeStamp,
                sentState = MessageStatus.SENT,
                backendMessageId = message.messageId,
            ).also { it.isRead = message.read }
        } + listOfNotNull(history?.messages?.lastOrNull()?.takeIf { !it.fromClient && it.quickReplies.isNotEmpty() }?.let { last ->
            QuickReplyItem(last.quickReplies.map { QuickReply(it) }, last.timeStamp + 1)
        })
}
