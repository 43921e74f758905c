// Stand-in for the chat SDK's websocket transport (no chat backend can be had here): sends to
// the in-process stand-in chat server and posts the statuses it answers with.
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.models.ChatItemSendErrorModel
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.SearchingConsult
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.ChatItemProviderData
import edna.chatcenter.core.transport.ChatServer
import edna.chatcenter.core.transport.NetworkException
import edna.chatcenter.core.transport.Transport
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.websocketGate.responses.Status
import android.os.Handler
import android.os.Looper
import edna.chatcenter.core.config.transport.WSConfig
import kotlinx.coroutines.flow.MutableStateFlow

class WebsocketTransport(
    private val chatUpdateProcessor: ChatUpdateProcessor,
    private val chatState: ChatState,
) : Transport {
    val logoutCorrelationId = MutableStateFlow<String?>(null)

    /** The stand-in server is in-process: connected while a user is set, until the socket is closed. */
    val isSocketActive: Boolean get() = clientId() != null && !isSocketClosed

    private var isSocketClosed = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun clientId(): String? = LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance?.identifier

    /**
     * Registers the device: with a user, the device is registered (the chat screen's state collector then sends
     * the init messages); while the server can't be reached, the device stays unregistered, a network error is
     * posted, and once the connection's timeout has passed without a registration the state is marked timed out.
     */
    fun sendRegisterDevice(isForce: Boolean) {
        isForceRegistration = isForce
        isSocketClosed = false
        if (clientId() == null) {
            chatState.changeState(ChatStateEnum.LOGGED_OUT)
        } else if (!ChatServer.isReachable) {
            chatState.changeState(ChatStateEnum.LOGGING_IN)
            chatUpdateProcessor.postError(NetworkException("Failed to connect to the chat server"))
            mainHandler.postDelayed({
                if (chatState.currentState == ChatStateEnum.LOGGING_IN) chatState.changeState(ChatStateEnum.LOGGING_IN, isTimeout = true)
            }, WSConfig().connectionTimeout * 1000L)
        } else {
            chatState.changeState(ChatStateEnum.DEVICE_REGISTERED)
        }
    }

    /** Sends the client's info after the registration; the server answers it, and the chat is entered. */
    fun sendInitMessages(isChatActive: Boolean) {
        if (clientId() == null || !ChatServer.isReachable) return
        chatState.changeState(ChatStateEnum.SENDING_INIT_USER)
        chatState.changeState(ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED)
    }

    /** Closes the socket (a registration forced while no chat screen is open). */
    fun forceCloseWebSocket() { isSocketClosed = true }

    override fun sendMessage(phrase: UserPhrase) {
        val client = clientId()
        if (client == null) {
            chatUpdateProcessor.postMessageSendError(ChatItemSendErrorModel(phrase.correlationId, "no user"))
            chatUpdateProcessor.postOutgoingMessageStatusChanged(listOf(Status(phrase.correlationId, null, MessageStatus.FAILED)))
            return
        }
        if (!ChatServer.isReachable) {
            chatUpdateProcessor.postError(TransportException("SEND_MESSAGE: failed to connect to the chat server", phrase.correlationId))
            return
        }
        val messageId = ChatServer.send(client, phrase.correlationId, phrase.text, phrase.timeStamp, phrase.fileDescription?.fileUri?.toString())
        chatUpdateProcessor.postMessageSendSuccess(ChatItemProviderData(phrase.correlationId, phrase.timeStamp))
        chatUpdateProcessor.postOutgoingMessageStatusChanged(listOf(Status(phrase.correlationId, messageId, MessageStatus.SENT)))
        // While no operator has joined, the server answers with its search for one.
        if (ChatServer.isSearchingOperator(client)) chatUpdateProcessor.postNewMessage(SearchingConsult(phrase.timeStamp + 1))
    }

    /** Sends the client's answer to a survey; the server keeps it, and the survey counts as sent. */
    fun sendRatingDone(survey: Survey) {
        val client = clientId() ?: return
        val rate = survey.questions?.firstOrNull()?.rate ?: return
        if (ChatServer.rate(client, survey.uuid, rate)) chatUpdateProcessor.postSurveySendSuccess(survey)
    }

    /** Answers the operator's request to close the thread. */
    fun sendResolveThread(approveResolve: Boolean) {
        clientId()?.let { ChatServer.resolveThread(it, approveResolve) }
    }

    fun sendReadStatuses(messageIds: List<String>) { ChatServer.markRead(messageIds) }

    companion object {
        var isForceRegistration = false
    }
}
