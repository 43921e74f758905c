// Stand-in for the chat SDK's update bus (the SDK is not served by any registry): the events
// that the transport posts and the chat screen collects.
package edna.chatcenter.core.chatUpdates

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatItemSendErrorModel
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.ClientNotificationDisplayType
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.transport.ChatItemProviderData
import edna.chatcenter.core.transport.models.Attachment
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.models.AttachmentSettings
import edna.chatcenter.core.transport.websocketGate.responses.Status
import kotlinx.coroutines.channels.BufferOverflow
import edna.chatcenter.core.models.Survey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ChatUpdateProcessor {
    private fun <T> bus() = MutableSharedFlow<T>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val newMessageFlow = bus<ChatItem>()
    val messageSendSuccessFlow = bus<ChatItemProviderData>()
    val quickRepliesFlow = bus<QuickReplyItem>()
    val typingFlow = bus<Boolean>()
    val disableInputFlow = bus<Boolean>()
    val attachmentsFlow = bus<List<Attachment>>()
    val fileUploadResultFlow = bus<FileDescription?>()
    val messageSendErrorFlow = bus<ChatItemSendErrorModel>()
    internal val outgoingMessageStatusFlow = bus<List<Status>>()
    val errorFlow = bus<TransportException>()
    val surveySendSuccessFlow = bus<Survey>()
    val attachAudioFileFlow = MutableSharedFlow<Boolean>(replay = 1)
    val attachmentSettingsFlow = MutableSharedFlow<AttachmentSettings>(replay = 1)
    val clientNotificationDisplayTypeFlow = MutableSharedFlow<ClientNotificationDisplayType>(replay = 1)
    val itemHighlightingFlow: SharedFlow<ChatPhrase?> = MutableSharedFlow(replay = 1)

    fun postNewMessage(item: ChatItem) { newMessageFlow.tryEmit(item) }
    fun postMessageSendSuccess(data: ChatItemProviderData) { messageSendSuccessFlow.tryEmit(data) }
    fun postQuickReplies(item: QuickReplyItem) { quickRepliesFlow.tryEmit(item) }
    fun postTyping(isTyping: Boolean) { typingFlow.tryEmit(isTyping) }
    fun postDisableInput(disable: Boolean) { disableInputFlow.tryEmit(disable) }
    fun postMessageSendError(error: ChatItemSendErrorModel) { messageSendErrorFlow.tryEmit(error) }
    internal fun postOutgoingMessageStatusChanged(statuses: List<Status>) { outgoingMessageStatusFlow.tryEmit(statuses) }
    fun postError(error: TransportException) { errorFlow.tryEmit(error) }
    fun postSurveySendSuccess(survey: Survey) { surveySendSuccessFlow.tryEmit(survey) }
    fun postAttachAudioFile(attached: Boolean) { attachAudioFileFlow.tryEmit(attached) }
    fun postAttachmentSettings(settings: AttachmentSettings) { attachmentSettingsFlow.tryEmit(settings) }
    fun postClientNotificationDisplayType(type: ClientNotificationDisplayType) { clientNotificationDisplayTypeFlow.tryEmit(type) }
}
