/*
 * Hides the scroll-up button container when invoked. The coroutine scope argument is ignored; it
 * exists only so the class fits a (CoroutineScope) -> Unit action.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.CoroutineScope

internal class HideScrollUpButton(private val binding: EccFragmentChatBinding) :
    (CoroutineScope) -> Unit { override fun invoke(
            coroutineScope: CoroutineScope,
    ) = binding.scrollUpButtonContainer.gone() }
