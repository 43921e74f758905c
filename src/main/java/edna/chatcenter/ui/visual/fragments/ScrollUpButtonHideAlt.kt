package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.CoroutineScope

/**
 * Same as ScrollUpButtonHide: it hides the container and leaves the visibility flag untouched.
 */
private class ScrollUpButtonHideAlt(private val binding: EccFragmentChatBinding) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        binding.scrollUpButtonContainer.gone()
    }
}
