// Stand-in for the chat SDK's message list adapter (the SDK is not served by any registry): the
// chat items in time order, each shown as its text, time and send state, a voice message as its player;
// quick replies, surveys, the operator's request to close the thread, the schedule and the operator search by the
// tree's holders.
package edna.chatcenter.ui.visual.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.OperatorReadableMessage
import edna.chatcenter.core.models.QuickReply
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.RequestResolveThread
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.models.SearchingConsult
import edna.chatcenter.core.models.Space
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.holders.QuickRepliesViewHolder
import edna.chatcenter.ui.visual.holders.RatingStarsViewHolder
import edna.chatcenter.ui.visual.holders.RatingThumbsSentViewHolder
import edna.chatcenter.ui.visual.holders.RequestResolveThreadViewHolder
import edna.chatcenter.ui.visual.holders.ScheduleInfoViewHolder
import edna.chatcenter.ui.visual.holders.SearchingConsultViewHolder
import edna.chatcenter.ui.visual.holders.SpaceViewHolder
import edna.chatcenter.ui.visual.holders.SurveyButtonsHolder
import edna.chatcenter.ui.visual.widget.Rating
import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.ui.visual.holders.ViewFabricLookup
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import ru.av.vkusomania.databinding.EccItemMessageBinding
import ru.av.vkusomania.databinding.EccItemVoiceMessageBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onQuickReplyClick(quickReply: QuickReply) {}
        fun onResolveThreadClick(approveResolve: Boolean) {}
        fun onButtonsSurveyClick(answer: Survey, value: Int) {}
        fun onRatingClick(survey: Survey, rate: Int) {}
        fun onPhraseLongClick(chatPhrase: ChatPhrase, position: Int) {}
        fun onVoicePlayPauseClick(description: FileDescription) {}

        /** The chat's voice player, which the voice rows show the state of. */
        fun voicePlayer(): FileDescriptionMediaPlayer? = null
    }

    private val fileUtils: FileUtils by lazy(FileUtilsLookup)
    private val viewFabric: ViewFabric by lazy(ViewFabricLookup)

    private fun voiceOf(item: ChatItem): FileDescription? = (item as? ChatPhrase)?.files?.let(fileUtils::getVoiceMessage)

    val list = ArrayList<ChatItem>()

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = when (val item = list[position]) {
        is QuickReplyItem -> TYPE_QUICK_REPLIES
        is RequestResolveThread -> TYPE_REQUEST_RESOLVE_THREAD
        is SurveyButtons -> TYPE_SURVEY_BUTTONS
        is Survey -> if (item.questions?.firstOrNull()?.let { it.simple && it.hasRate() } == true) TYPE_RATING_THUMBS_SENT else TYPE_RATING_STARS
        is ScheduleInfo -> TYPE_SCHEDULE
        is SearchingConsult -> TYPE_SEARCHING_CONSULT
        is Space -> TYPE_SPACE
        else -> if (voiceOf(item) != null) TYPE_VOICE else TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_QUICK_REPLIES -> QuickRepliesViewHolder(parent)
        TYPE_REQUEST_RESOLVE_THREAD -> RequestResolveThreadViewHolder(parent)
        TYPE_SURVEY_BUTTONS -> SurveyButtonsHolder(parent)
        TYPE_RATING_THUMBS_SENT -> RatingThumbsSentViewHolder(parent)
        TYPE_RATING_STARS -> RatingStarsViewHolder(parent)
        TYPE_SCHEDULE -> ScheduleInfoViewHolder(parent)
        TYPE_SEARCHING_CONSULT -> SearchingConsultViewHolder(parent)
        TYPE_SPACE -> SpaceViewHolder(parent)
        TYPE_VOICE -> VoiceHolder(EccItemVoiceMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> MessageHolder(EccItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (holder) {
            is QuickRepliesViewHolder -> holder.bind(item as QuickReplyItem, callback)
            is RequestResolveThreadViewHolder -> holder.bind(callback)
            is SurveyButtonsHolder -> holder.bind(item as SurveyButtons, callback)
            is RatingThumbsSentViewHolder -> holder.bind(item as Survey)
            is RatingStarsViewHolder -> holder.bind(item as Survey, object : Rating.CallBackListener {
                override fun onRatingClick(ratingCount: Int) { callback.onRatingClick(item as Survey, ratingCount) }
            })
            is ScheduleInfoViewHolder -> holder.bind(item as ScheduleInfo)
            is SpaceViewHolder -> holder.onBind((item as Space).height)
            is MessageHolder -> holder.bind(item)
            is VoiceHolder -> holder.bind(item as ChatPhrase, voiceOf(item)!!)
        }
    }

    /** Shows [item] again, as it is now. */
    /** The item pressed long; its row stays marked until the choice ends. */
    private var highlightedItem: ChatItem? = null

    fun setItemHighlighted(item: ChatItem?) {
        highlightedItem = item
        notifyDataSetChanged()
    }

    fun updateItem(item: ChatItem) {
        val index = list.indexOfFirst { it.isTheSameItem(item) }
        if (index >= 0) notifyItemChanged(index)
    }

    /** Adds new items and replaces those already shown, keeping the list in time order. */
    fun addItems(items: List<ChatItem>, listUpdateCallback: ListUpdateCallback?, withAnimation: Boolean) {
        val oldSize = list.size
        items.forEach { item ->
            val index = list.indexOfFirst { it.isTheSameItem(item) }
            if (index >= 0) list[index] = item else list.add(item)
        }
        list.sortBy { it.timeStamp }
        notifyDataSetChanged()
        if (list.size > oldSize) listUpdateCallback?.onInserted(oldSize, list.size - oldSize)
    }

    fun setItems(items: List<ChatItem>) {
        list.clear()
        addItems(items, null, false)
    }

    fun updateReadState(items: List<OperatorReadableMessage>) {
        items.forEach { it.read = true }
        notifyDataSetChanged()
    }

    /** The position of the last item at or before [timeStamp]. */
    fun getPositionByTimeStamp(timeStamp: Long): Int = list.indexOfLast { it.timeStamp <= timeStamp }.coerceAtLeast(0)

    /** The player holds the voice preview: the voice rows show that none of them plays. */
    fun resetPlayingHolder() = updateVoiceRows()

    /** The player's state changed: the voice rows show it (the one it holds, its progress and pause button). */
    fun playerUpdate() = updateVoiceRows()

    private fun updateVoiceRows() {
        list.forEachIndexed { index, item -> if (voiceOf(item) != null) notifyItemChanged(index) }
    }

    fun setMessageState(correlationId: String?, backendMessageId: String?, state: MessageStatus): Boolean {
        val phrase = list.firstOrNull {
            it is UserPhrase && (it.correlationId == correlationId || (backendMessageId != null && it.backendMessageId == backendMessageId))
        } as? UserPhrase ?: return false
        phrase.sentState = state
        if (backendMessageId != null) phrase.backendMessageId = backendMessageId
        notifyItemChanged(list.indexOf(phrase))
        return true
    }

    inner class MessageHolder(private val binding: EccItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatItem) {
            val outgoing = item is UserPhrase
            val params = binding.bubble.layoutParams as LinearLayout.LayoutParams
            params.gravity = if (outgoing) Gravity.END else Gravity.START
            binding.bubble.layoutParams = params
            binding.bubble.setBackgroundResource(if (outgoing) R.color.ecc_outgoing_bubble else R.color.ecc_incoming_bubble)
            binding.text.text = (item as? ChatPhrase)?.text.orEmpty()
            val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(item.timeStamp))
            binding.timestamp.text = if (item is UserPhrase && item.sentState == MessageStatus.FAILED) {
                binding.root.context.getString(R.string.ecc_message_failed)
            } else time
            binding.root.isActivated = item === highlightedItem
            binding.root.setOnLongClickListener {
                (item as? ChatPhrase)?.let { callback.onPhraseLongClick(it, bindingAdapterPosition) }
                true
            }
            if (item is ConsultPhrase) item.read = true
        }
    }

    /** A voice message: its download state, its play button and the player's progress while it plays. */
    inner class VoiceHolder(private val binding: EccItemVoiceMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatPhrase, voice: FileDescription) {
            val outgoing = item is UserPhrase
            val params = binding.bubble.layoutParams as LinearLayout.LayoutParams
            params.gravity = if (outgoing) Gravity.END else Gravity.START
            binding.bubble.layoutParams = params
            binding.bubble.setBackgroundResource(if (outgoing) R.color.ecc_outgoing_bubble else R.color.ecc_incoming_bubble)
            val player = callback.voicePlayer()?.takeIf { it.fileDescription?.fileUri == voice.fileUri }?.mediaPlayer
            val playing = player?.isPlaying == true
            val chatFlow = getFlows(binding.root.context).chatFlow
            val messages = if (outgoing) chatFlow.outcomeMessages else chatFlow.incomeMessages
            binding.voiceDownload.progress = if (voice.state.value == AttachmentStateEnum.READY) 100 else voice.downloadProgress
            viewFabric.apply(
                ViewWorkPiece(binding.voiceDownload, messages.circularProgressButton),
                ViewWorkPiece(binding.voicePlayPause, messages.voice.playPauseButton, stateNum = if (playing) 1 else 0),
            )
            binding.voiceSlider.valueTo = (player?.duration ?: 0).coerceAtLeast(1).toFloat()
            binding.voiceSlider.value = (player?.currentPosition ?: 0).toFloat().coerceIn(0f, binding.voiceSlider.valueTo)
            binding.voiceSlider.isEnabled = player != null
            binding.voiceDuration.text = voice.voiceFormattedDuration
            binding.timestamp.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(item.timeStamp))
            binding.voicePlayPause.setOnClickListener { callback.onVoicePlayPauseClick(voice) }
            binding.root.isActivated = item === highlightedItem
            binding.root.setOnLongClickListener {
                callback.onPhraseLongClick(item, bindingAdapterPosition)
                true
            }
            if (item is ConsultPhrase) item.read = true
        }
    }

    private companion object {
        const val TYPE_MESSAGE = 0
        const val TYPE_QUICK_REPLIES = 1
        const val TYPE_REQUEST_RESOLVE_THREAD = 2
        const val TYPE_SURVEY_BUTTONS = 3
        const val TYPE_RATING_THUMBS_SENT = 4
        const val TYPE_RATING_STARS = 5
        const val TYPE_SCHEDULE = 6
        const val TYPE_SEARCHING_CONSULT = 7
        const val TYPE_SPACE = 8
        const val TYPE_VOICE = 9
    }
}
