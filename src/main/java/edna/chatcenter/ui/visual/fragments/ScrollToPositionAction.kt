/*
 * Scrolls the chat list to a given item, either smoothly or at once, while the fragment is
 * attached.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding

internal class ScrollToPositionAction(
    private val itemPosition: Int,
    private val fragment: ChatFragment,
    private val smooth: Boolean
): (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // A negative position, or a fragment that is not added, makes this a no-op.
        if (itemPosition >= 0 && fragment.isAdded) {
            if (smooth) {
                binding.chatItemsRecycler.smoothScrollToPosition(itemPosition)
            }
            else {
                binding.chatItemsRecycler.scrollToPosition(itemPosition)
            }
        }
    }
}
