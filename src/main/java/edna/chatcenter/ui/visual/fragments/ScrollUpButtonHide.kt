package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the container only. The visibility flag and unread count are left unchanged.
 */
private class ScrollUpButtonHide(private val binding: EccFragmentChatBinding) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        binding.scrollUpButtonContainer.gone()
    }
}
