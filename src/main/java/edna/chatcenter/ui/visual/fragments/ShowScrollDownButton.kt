/*
 * Shows the scroll-down button container, plus an unread badge when the count fixed at
 * construction is positive. The coroutine scope argument is unused.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.invisible
import edna.chatcenter.ui.visual.utils.visible
import kotlinx.coroutines.CoroutineScope

internal class ShowScrollDownButton(
    private val binding: EccFragmentChatBinding,
    private val unreadBottomMessagesCount: Int,
) : (CoroutineScope) -> Unit {
    override fun invoke(coroutineScope: CoroutineScope) {
        binding.scrollDownButtonContainer.visible()
        // A count of 3 shows the sticker with text "3". Zero or a negative count makes both views
        // invisible, so they keep their layout space.
        if (unreadBottomMessagesCount > 0) {
            binding.unreadMsgSticker.visible()
            binding.unreadMsgCount.visible()
            binding.unreadMsgCount.text = unreadBottomMessagesCount.toString()
        } else {
            binding.unreadMsgSticker.invisible()
            binding.unreadMsgCount.invisible()
        }
    }
}
