// Stand-in for the chat SDK's message models (the SDK is not served by any registry):
// the members that the tree's chat code reads and writes.
package edna.chatcenter.core.models

import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.models.enums.ModificationStateEnum
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Date

/** Anything shown in the chat list. */
interface ChatItem {
    val timeStamp: Long
    val threadId: Long? get() = null
    fun isTheSameItem(otherItem: ChatItem?): Boolean = this === otherItem
}

/** A message that carries a send/read state. */
interface OperatorReadableMessage : ChatItem {
    var read: Boolean
    val id: String?
}

enum class MessageStatus { SENDING, FAILED, SENT, DELIVERED, READ;
    companion object {
        fun fromString(value: String?): MessageStatus = entries.firstOrNull { it.name.equals(value, true) } ?: SENT
    }
}

open class ChatPhrase(
    open val id: String?,
    open val text: String?,
    override val timeStamp: Long,
) : ChatItem {
    open val files: List<FileDescription>? get() = null
    open val quote: Quote? get() = null
    open val phraseText: String? get() = text
}

class UserPhrase(
    override var id: String?,
    override var text: String?,
    override var timeStamp: Long,
    var fileDescription: FileDescription? = null,
    override var quote: Quote? = null,
    var sentState: MessageStatus = MessageStatus.SENDING,
    var backendMessageId: String? = null,
    override var threadId: Long? = null,
) : ChatPhrase(id, text, timeStamp) {
    var correlationId: String? = id
    var isRead: Boolean = false
    val isErrorState: Boolean get() = sentState == MessageStatus.FAILED
    override val files: List<FileDescription>? get() = fileDescription?.let { listOf(it) }
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is UserPhrase && otherItem.id == id
}

class ConsultPhrase(
    override var id: String?,
    override var text: String?,
    override var timeStamp: Long,
    var consultName: String? = null,
    var avatarPath: String? = null,
    var fileDescription: FileDescription? = null,
    override var quote: Quote? = null,
    override var threadId: Long? = null,
) : ChatPhrase(id, text, timeStamp), OperatorReadableMessage {
    override var read: Boolean = false
    var isAvatarVisible: Boolean = true
    override val files: List<FileDescription>? get() = fileDescription?.let { listOf(it) }
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is ConsultPhrase && otherItem.id == id
}

data class Quote(
    val uniqueId: String?,
    val senderName: String?,
    val text: String?,
    val imageUrl: String?,
    val receivedDate: Long,
    val deleted: Boolean = false,
    val modificationState: ModificationStateEnum = ModificationStateEnum.NONE,
) {
    var fileDescription: FileDescription? = null
}

class FileDescription(
    var from: String?,
    var fileUri: android.net.Uri?,
    var size: Long,
    var timeStamp: Long,
) {
    var downloadPath: String? = null
    var incomingName: String? = null
    var mimeType: String? = null
    var downloadProgress: Int = 0
    var voiceFormattedDuration: String = ""
    val state = MutableStateFlow(AttachmentStateEnum.READY)

    fun postState(newState: AttachmentStateEnum) { state.value = newState }
}

data class UpcomingUserMessage(
    val fileDescription: FileDescription?,
    val campaignMessage: CampaignMessage?,
    val quote: Quote?,
    val text: String?,
    val isCopy: Boolean,
)

data class CampaignMessage(
    val text: String?,
    val senderName: String?,
    val receivedDate: Date,
    val chatMessageId: String?,
)

class QuestionDTO {
    var id: Long = 0
    var sendingId: Long = 0
    var phraseTimeStamp: Long = 0
    var text: String? = null
    var rate: Int? = null
    var correlationId: String? = null
    var simple: Boolean = false
    /** The highest mark of a star rating; 1 for a like/dislike question. */
    var scale: Int = 0
    var displayText: String? = null
    fun hasRate(): Boolean = rate != null
}

class Survey(
    var uuid: String?,
    override var id: String?,
    var sendingId: Long,
    var questions: MutableList<QuestionDTO>?,
    var hideAfter: Long?,
    override var timeStamp: Long,
    override var read: Boolean,
    var sentState: MessageStatus,
    var isDisplayMessage: Boolean,
) : OperatorReadableMessage {
    val isCompleted: Boolean get() = questions?.all { it.rate != null } == true
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is Survey && otherItem.uuid == uuid
}

/** The operator asks whether the client's question is solved: approving closes the thread. */
class RequestResolveThread(val uuid: String?, override val timeStamp: Long, val hideAfter: Long? = null) : ChatItem {
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is RequestResolveThread && otherItem.uuid == uuid
}

/** The row shown while the chat looks for a free operator. */
class SearchingConsult(override val timeStamp: Long) : ChatItem {
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is SearchingConsult
}

/** Free space of [height] pixels at the end of the list. */
class Space(val height: Int, override val timeStamp: Long) : ChatItem

data class ConsultInfo(
    val id: String? = null,
    val name: String? = null,
    val status: String? = null,
    val organizationUnit: String? = null,
    val photoUrl: String? = null,
    val role: String? = null,
)

enum class ConsultRole { OPERATOR, BOT, EXTERNAL_BOT;
    companion object {
        fun consultRoleFromString(value: String?): ConsultRole = entries.firstOrNull { it.name.equals(value, true) } ?: OPERATOR
    }
}

open class SystemMessage(override val timeStamp: Long, val type: String?) : ChatItem

class ScheduleInfo(override val timeStamp: Long) : ChatItem {
    var notification: String? = null
    var isChatWorking: Boolean = true
    var isSendDuringInactive: Boolean = true
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is ScheduleInfo
}

/** A voice message whose text the server recognised later. */
data class SpeechMessageUpdate(val uuid: String?, override val timeStamp: Long, val fileDescription: FileDescription?) : ChatItem

data class ChatItemSendErrorModel(val userPhraseUuid: String?, val message: String?)

data class InputFieldEnableModel(val isEnabledInputField: Boolean, val isEnabledSendButton: Boolean)

class QuickReplyItem(val items: List<QuickReply>, override val timeStamp: Long) : ChatItem

data class QuickReply(val text: String?)

data class OpenGraphData(val title: String?, val description: String?, val imageUrl: String?, val url: String?) {
    /** The link as the preview was asked for. */
    val parsedUrl: String? get() = url
}

enum class ClientNotificationDisplayType { ALL, CURRENT_THREAD;
    companion object {
        fun fromString(value: String?): ClientNotificationDisplayType =
            entries.firstOrNull { it.name.equals(value, true) } ?: ALL
    }
}
