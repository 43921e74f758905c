// Stand-in for the chat SDK's message list adapter (the SDK is not served by any registry): the
// chat items in time order, each shown as its text, time and send state; quick replies as the
// tree's QuickRepliesViewHolder.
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
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.holders.QuickRepliesViewHolder
import ru.av.vkusomania.databinding.EccItemMessageBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onQuickReplyClick(quickReply: QuickReply) {}
        fun onResolveThreadClick(approveResolve: Boolean) {}
        fun onButtonsSurveyClick(answer: Int) {}
        fun onPhraseLongClick(chatPhrase: ChatPhrase, position: Int) {}
    }

    val list = ArrayList<ChatItem>()

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = if (list[position] is QuickReplyItem) TYPE_QUICK_REPLIES else TYPE_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_QUICK_REPLIES) QuickRepliesViewHolder(parent)
        else MessageHolder(EccItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is QuickRepliesViewHolder) holder.bind(item as QuickReplyItem, callback) else (holder as MessageHolder).bind(item)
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
            binding.root.setOnLongClickListener {
                (item as? ChatPhrase)?.let { callback.onPhraseLongClick(it, bindingAdapterPosition) }
                true
            }
            if (item is ConsultPhrase) item.read = true
        }
    }

    private companion object {
        const val TYPE_MESSAGE = 0
        const val TYPE_QUICK_REPLIES = 1
    }
}
