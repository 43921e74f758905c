/*
 * Hides the scroll-down button container when invoked. The coroutine scope argument is unused; it
 * only lets the class serve where a (CoroutineScope) -> Unit is expected.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.CoroutineScope

internal class HideScrollDownButtonTwo(private val binding: EccFragmentChatBinding) :
    (CoroutineScope) -> Unit {
    override fun invoke(
        coroutineScope: CoroutineScope,
    ) = binding.scrollDownButtonContainer.gone()
}
