// Stand-in for the chat SDK's history loading (the SDK is not served by any registry):
// reads the history of the current client from the stand-in chat server.
package edna.chatcenter.core.transport

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuestionDTO
import edna.chatcenter.core.models.QuickReply
import edna.chatcenter.core.models.RequestResolveThread
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.models.SearchingConsult
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButton
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtonsContent
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtonsQuestion
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext

class HistoryResponse(
    val messages: List<ChatServer.StoredMessage>,
    /** The operator of the last answer, once an operator has answered. */
    val consultInfo: ConsultInfo? = messages.lastOrNull { !it.fromClient }?.let {
        ConsultInfo(name = it.operatorName, organizationUnit = it.organizationUnit, role = it.operatorRole)
    },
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
        if (!ChatServer.isReachable) throw java.io.IOException("Failed to connect to the chat server")
        return HistoryResponse(ChatServer.history(client, count))
    }

    fun getHistorySync(anchorTimestamp: Long, count: Int, isAfterAnchor: Boolean): HistoryResponse? {
        val client = clientId() ?: return null
        if (!ChatServer.isReachable) throw java.io.IOException("Failed to connect to the chat server")
        return HistoryResponse(ChatServer.history(client, count, anchorTimestamp, isAfterAnchor))
    }
}

class HistoryParser {
    /** The messages; when the last is an operator's answer with quick replies, they follow it. */
    /** Operator requests and surveys become their own rows; a closed chat's schedule ends the list, after the operator search. */
    fun getChatItems(history: HistoryResponse?): List<ChatItem> =
        history?.messages.orEmpty().map { message ->
            when (message.kind) {
                ChatServer.Kind.REQUEST_RESOLVE -> return@map RequestResolveThread(message.messageId, message.timeStamp)
                ChatServer.Kind.SURVEY_BUTTONS -> return@map SurveyButtons(
                    message.messageId, message.timeStamp,
                    SurveyButtonsContent(message.timeStamp, null, listOf(SurveyButtonsQuestion(
                        message.timeStamp, message.timeStamp, message.text, message.buttons.map { SurveyButton(it.first, it.second) }, message.rate,
                    ))),
                )
                ChatServer.Kind.SURVEY_STARS -> return@map Survey(
                    message.messageId, message.messageId, message.timeStamp,
                    mutableListOf(QuestionDTO().apply {
                        id = message.timeStamp; sendingId = message.timeStamp; phraseTimeStamp = message.timeStamp
                        text = message.text; scale = message.scale; rate = message.rate; simple = message.scale == 1
                        correlationId = message.messageId
                    }),
                    null, message.timeStamp, message.read, if (message.rate != null) MessageStatus.SENT else MessageStatus.SENDING, true,
                )
                ChatServer.Kind.TEXT -> Unit
            }
            if (!message.fromClient) {
                return@map ConsultPhrase(message.messageId, message.text, message.timeStamp, consultName = message.operatorName).also { it.read = message.read }
            }
            UserPhrase(
                id = message.correlationId ?: message.messageId,
                text = message.text,
                timeStamp = message.timeStamp,
                sentState = MessageStatus.SENT,
                backendMessageId = message.messageId,
                fileDescription = message.file?.let { FileDescription(null, android.net.Uri.parse(it), 0, message.timeStamp) },
            ).also { it.isRead = message.read }
        } + listOfNotNull(history?.messages?.lastOrNull()?.takeIf { !it.fromClient && it.quickReplies.isNotEmpty() }?.let { last ->
            QuickReplyItem(last.quickReplies.map { QuickReply(it) }, last.timeStamp + 1)
        },
            // The client wrote and no operator answered yet: the operator search ends the list.
            history?.messages?.takeIf { own -> own.any { it.fromClient } && own.none { !it.fromClient } }?.let { SearchingConsult(it.last().timeStamp + 1) },
            ChatServer.schedule?.takeIf { history != null && !it.isChatWorking }?.let { schedule ->
                ScheduleInfo((history?.messages?.lastOrNull()?.timeStamp ?: 0L) + 2).apply {
                    notification = schedule.notification
                    isChatWorking = false
                    isSendDuringInactive = schedule.isSendDuringInactive
                }
            },
        )
}
