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
        /** The operator's organisation unit and role (an operator, a bot). */
        val organizationUnit: String? = null,
        val operatorRole: String? = null,
        val quickReplies: List<String> = emptyList(),
        val kind: Kind = Kind.TEXT,
        /** A survey's answers: each button's text and the value it sends. */
        val buttons: List<Pair<String, Int>> = emptyList(),
        /** A star survey's highest mark (1: like or dislike). */
        val scale: Int = 0,
        /** The client's answer to a survey. */
        var rate: Int? = null,
        /** The file a message carries (a voice message's), by its uri. */
        val file: String? = null,
    )

    /** What an operator's message is: an answer, a request to close the thread, or a survey. */
    enum class Kind { TEXT, REQUEST_RESOLVE, SURVEY_BUTTONS, SURVEY_STARS }

    private val messages = ArrayList<StoredMessage>()
    private val pushTokens = HashMap<String, String>()
    private val closedThreads = HashSet<String>()

    /** The chat's working hours: while it is closed, the history ends with the notice, and a client may write only when allowed. */
    class Schedule(val notification: String?, val isChatWorking: Boolean, val isSendDuringInactive: Boolean)

    @Volatile
    var schedule: Schedule? = null

    /** Whether the client reaches the server; while it does not, registering, sending and loading the history fail. */
    @Volatile
    var isReachable = true

    /** Keeps the push token a client's device is reached by. */
    @Synchronized
    fun registerPushToken(clientId: String, token: String) { pushTokens[clientId] = token }

    @Synchronized
    fun pushToken(clientId: String): String? = pushTokens[clientId]

    /** Keeps an operator's answer to a client, with the quick replies it offers. */
    @Synchronized
    fun answer(
        clientId: String, text: String?, timeStamp: Long, operatorName: String? = null, quickReplies: List<String> = emptyList(),
        organizationUnit: String? = null, operatorRole: String? = null,
    ): StoredMessage {
        val message = StoredMessage(
            UUID.randomUUID().toString(), null, clientId, text, timeStamp, fromClient = false, operatorName = operatorName,
            quickReplies = quickReplies, organizationUnit = organizationUnit, operatorRole = operatorRole,
        )
        messages.add(message)
        return message
    }

    /** The operator asks the client whether the thread may be closed. */
    @Synchronized
    fun requestResolve(clientId: String, timeStamp: Long): StoredMessage =
        StoredMessage(UUID.randomUUID().toString(), null, clientId, null, timeStamp, fromClient = false, kind = Kind.REQUEST_RESOLVE)
            .also { messages.add(it) }

    /** The client's answer to a request to close the thread: the request goes; an approval closes the thread. */
    @Synchronized
    fun resolveThread(clientId: String, approve: Boolean) {
        messages.removeAll { it.clientId == clientId && it.kind == Kind.REQUEST_RESOLVE }
        if (approve) closedThreads.add(clientId) else closedThreads.remove(clientId)
    }

    @Synchronized
    fun isThreadClosed(clientId: String): Boolean = clientId in closedThreads

    /** Keeps a survey for a client: a question with answer buttons, or a star rating of [scale] marks. */
    @Synchronized
    fun askSurvey(clientId: String, question: String, timeStamp: Long, buttons: List<Pair<String, Int>> = emptyList(), scale: Int = 0): StoredMessage =
        StoredMessage(
            UUID.randomUUID().toString(), null, clientId, question, timeStamp, fromClient = false,
            kind = if (buttons.isEmpty()) Kind.SURVEY_STARS else Kind.SURVEY_BUTTONS, buttons = buttons, scale = scale,
        ).also { messages.add(it) }

    /** Keeps the client's answer to its survey [surveyId]: a button's value or a mark within the scale; false for any other. */
    @Synchronized
    fun rate(clientId: String, surveyId: String?, rate: Int): Boolean {
        val survey = messages.firstOrNull { it.clientId == clientId && it.messageId == surveyId && it.kind != Kind.TEXT && it.kind != Kind.REQUEST_RESOLVE }
            ?: return false
        val valid = if (survey.kind == Kind.SURVEY_BUTTONS) survey.buttons.any { it.second == rate } else rate in 0..survey.scale
        if (valid) survey.rate = rate
        return valid
    }

    /** Keeps a client's message, with the file it carries; answers with the server's message id. */
    @Synchronized
    fun send(clientId: String, correlationId: String?, text: String?, timeStamp: Long, file: String? = null): String {
        val id = UUID.randomUUID().toString()
        messages.add(StoredMessage(id, correlationId, clientId, text, timeStamp, fromClient = true, file = file))
        return id
    }

    /** The client wrote and no operator has answered in the open thread: the server looks for an operator. */
    @Synchronized
    fun isSearchingOperator(clientId: String): Boolean = clientId !in closedThreads &&
        messages.filter { it.clientId == clientId }.let { own -> own.any { it.fromClient } && own.none { !it.fromClient } }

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
        closedThreads.clear()
        schedule = null
        isReachable = true
    }
}
