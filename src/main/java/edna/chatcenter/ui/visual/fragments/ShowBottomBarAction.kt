/*
 * A singleton action that logs and then makes the chat's bottom layout visible.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.visible

/**
 * It holds no state, so one shared instance serves every call.
 */
internal object ShowBottomBarAction : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        LoggerEdna.info("Showing bottom layout")
        binding.bottomLayout.visible()
    }
}
