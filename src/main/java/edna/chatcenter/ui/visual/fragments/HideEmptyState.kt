/*
 * Stateless function object that hides the binding's empty-state container by calling gone on it.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone

internal object HideEmptyState : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) = binding.flEmpty.gone()
}
