/*
 * Styles the quote preview's header, text and duration views, plus the unread-messages-up counter,
 * using styles from the chat flow. Each view is paired with its style in a ViewWorkPiece and
 * handed to the controller's view fabric.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.main.ContextHolder
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

internal class QuoteLayoutHolderApplyThemes(
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // The destructuring is positional, so the first three components of quoteView map to
        // header, text and duration in that order; reordering them would restyle the wrong views.
        val (headerStyle, textStyle, durationStyle) = getFlows(ContextHolder.context).chatFlow.quoteView
        fragment.chatController.viewFabric.apply(
            ViewWorkPiece(binding.quoteHeader, headerStyle),
            ViewWorkPiece(binding.quoteText, textStyle),
            ViewWorkPiece(binding.quoteDuration, durationStyle)
        )

        // The unread-count badge is styled in a separate call with its own chat-flow style.
        fragment.chatController.viewFabric.apply(
            ViewWorkPiece(
                binding.unreadMsgUpButtonCount,
                getFlows(ContextHolder.context).chatFlow.unreadMessagesCountUp
            )
        )
    }
}
