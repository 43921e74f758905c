package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.models.ChatPhrase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** Highlights the holder when the highlighted phrase has the same timestamp as its current item. */
internal class HighlightingCollector(
    private val scope: CoroutineScope,
    private val holder: BaseHolder,
) : FlowCollector<ChatPhrase?> {
    override suspend fun emit(value: ChatPhrase?) {
        // Values that arrive after cancellation are dropped without touching the holder.
        if (!scope.isActive) return
        // A null phrase always clears the highlight.
        val isHighlighted = value != null && value.timeStamp == holder.currentChatItem?.timeStamp
        holder.changeHighlighting(isHighlighted)
    }
}
