// Stand-in for the chat SDK's server (no chat backend can be had here): an in-process store
// that keeps the messages each client sends and returns them as its history, with the ids and
// send statuses the server assigns.
package edna.chatcenter.core.transport

import java.util.UUID

object ChatServer {
    data class StoredMessage(
        val messageId: String,
        val correlationId: String?,
        val clientId: String,
        val text: String?,
        val timeStamp: Long,
        val fromClient: Boolean,
        var read: Boolean = false,
        val operatorName: String? = null,
        val quickReplies: List<String> = emptyList(),
    )

    private val messages = ArrayList<StoredMessage>()
    private val pushTokens = HashMap<String, String>()

    /** Keeps the push token a client's device is reached by. */
    @Synchronized
    fun registerPushToken(clientId: String, token: String) { pushTokens[clientId] = token }

    @Synchronized
    fun pushToken(clientId: String): String? = pushTokens[clientId]

    /** Keeps an operator's answer to a client, with the quick replies it offers. */
    @Synchronized
    fun answer(clientId: String, text: String?, timeStamp: Long, operatorName: String? = null, quickReplies: List<String> = emptyList()): StoredMessage {
        val message = StoredMessage(UUID.randomUUID().toString(), null, clientId, text, timeStamp, fromClient = false, operatorName = operatorName, quickReplies = quickReplies)
        messages.add(message)
        return message
    }

    /** Keeps a client's message; answers with the server's message id. */
    @Synchronized
    fun send(clientId: String, correlationId: String?, text: String?, timeStamp: Long): String {
        val id = UUID.randomUUID().toString()
        messages.add(StoredMessage(id, correlationId, clientId, text, timeStamp, fromClient = true))
        return id
    }

    /** Marks the given messages read. */
    @Synchronized
    fun markRead(messageIds: Collection<String>) {
        messages.filter { it.messageId in messageIds || it.correlationId in messageIds }.forEach { it.read = true }
    }

    /** The last [count] messages of a client, oldest first; with an anchor, those before or after it. */
    @Synchronized
    fun history(clientId: String, count: Int, anchor: Long? = null, after: Boolean = false): List<StoredMessage> {
        val own = messages.filter { it.clientId == clientId }
            .filter { anchor == null || (if (after) it.timeStamp > anchor else it.timeStamp < anchor) }
            .sortedBy { it.timeStamp }
        return if (after) own.take(count) else own.takeLast(count)
    }

    @Synchronized
    fun clear() {
        messages.clear()
        pushTokens.clear()
    }
}
