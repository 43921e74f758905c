package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.isVisible
import edna.chatcenter.ui.visual.utils.visible

private object BottomLayoutVisibility : (EccFragmentChatBinding) -> Unit {
    /**
     * Only ever shows the bottom layout, and only while the list is visible. It never hides it.
     */
    override fun invoke(binding: EccFragmentChatBinding) {
        if (binding.chatItemsRecycler.isVisible) {
            binding.bottomLayout.visible()
        }
    }
}
