package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.visible

private object BackButtonVisibility : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // The style's closeButtonEnabled flag alone decides this. Both branches set visibility, so
        // every call reflects the current style.
        if (!ContextHolder.context.getFlows().chatFlow.navigationBar.closeButtonEnabled) {
            LoggerEdna.info("Back button is disabled in the style")
            binding.chatBackButton.gone()
        } else {
            LoggerEdna.info("Back button is enabled in the style")
            binding.chatBackButton.visible()
        }
    }
}
