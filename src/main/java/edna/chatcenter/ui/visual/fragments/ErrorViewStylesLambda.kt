/*
 * Styles the chat error layout and wires its retry button. When the fragment has a context, the
 * chat controller's view fabric applies the chatFlow retry-button, message and image styles to the
 * three views. The click listener is set either way. A retry hides the error view and then asks
 * the controller to initialise the chat again.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

internal class ErrorViewStylesLambda(private val fragment: ChatFragment) :
    (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        val chatErrorLayout = binding.chatErrorLayout
        val context = fragment.context
        if (context != null) {
            val fabric = fragment.chatController.viewFabric
            fabric.apply(
                ViewWorkPiece(chatErrorLayout.retryInitChatBtn, context.getFlows().chatFlow.retryChatInitButton),
                ViewWorkPiece(chatErrorLayout.errorMessage, context.getFlows().chatFlow.errorScreenMessage),
                ViewWorkPiece(chatErrorLayout.errorImage, context.getFlows().chatFlow.errorScreenImage),
            )
        }
        chatErrorLayout.retryInitChatBtn.setOnClickListener { retryInit() }
    }

    private fun retryInit() {
        // The flag passed is true when the adapter is missing or its list is empty.
        fragment.hideErrorView(fragment.chatAdapter?.list.isNullOrEmpty())
        fragment.chatController.onRetryInitChatClick()
    }
}
