// Stand-in for the chat SDK's message database (the SDK is not served by any registry):
// the chat items kept in memory, newest last.
package edna.chatcenter.core.secureDatabase

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.SpeechMessageUpdate
import edna.chatcenter.core.models.UserPhrase

class DatabaseHolder {
    private val items = ArrayList<ChatItem>()

    @Synchronized
    fun cleanDatabase() { items.clear() }

    /** Items ordered by time; [count] below zero means all of them from [offset]. */
    @Synchronized
    fun getChatItems(offset: Int, count: Int): List<ChatItem> {
        val sorted = items.sortedBy { it.timeStamp }.drop(offset)
        return if (count < 0) sorted else sorted.take(count)
    }

    @Synchronized
    fun putChatItem(item: ChatItem) {
        val index = items.indexOfFirst { it.isTheSameItem(item) }
        if (index >= 0) items[index] = item else items.add(item)
    }

    fun putChatItems(list: List<ChatItem>) { list.forEach { putChatItem(it) } }

    @Synchronized
    fun getChatItemByCorrelationId(correlationId: String?): ChatItem? =
        items.firstOrNull { (it as? UserPhrase)?.correlationId == correlationId || (it as? ConsultPhrase)?.id == correlationId }

    @Synchronized
    fun getChatItemByBackendMessageId(messageId: String?): ChatItem? =
        items.firstOrNull { (it as? UserPhrase)?.backendMessageId == messageId }

    @Synchronized
    fun setOrUpdateMessageId(correlationId: String?, messageId: String?) {
        if (messageId == null) return
        (getChatItemByCorrelationId(correlationId) as? UserPhrase)?.backendMessageId = messageId
    }

    fun setStateOfUserPhraseByCorrelationId(correlationId: String?, state: MessageStatus) {
        (getChatItemByCorrelationId(correlationId) as? UserPhrase)?.sentState = state
    }

    fun setStateOfUserPhraseByBackendMessageId(messageId: String?, state: MessageStatus) {
        (getChatItemByBackendMessageId(messageId) as? UserPhrase)?.sentState = state
    }

    @Synchronized
    fun setMessageWasRead(id: String) {
        items.forEach {
            if (it is ConsultPhrase && it.id == id) it.read = true
            if (it is UserPhrase && (it.backendMessageId == id || it.correlationId == id)) it.isRead = true
        }
    }

    @Synchronized
    fun getUnreadMessagesCount(): Int = items.count { it is ConsultPhrase && !it.read }

    fun saveSpeechMessageUpdate(update: SpeechMessageUpdate) {
        (getChatItemByCorrelationId(update.uuid) as? UserPhrase)?.fileDescription = update.fileDescription
    }
}
