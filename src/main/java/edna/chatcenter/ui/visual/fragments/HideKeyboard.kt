/*
 * Stateless function object that hides the soft keyboard for both the message input view and the
 * search bar of the chat binding.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.hideKeyboard

internal object HideKeyboard : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.inputEditView.hideKeyboard()
        binding.searchBar.hideKeyboard()
    }
}
