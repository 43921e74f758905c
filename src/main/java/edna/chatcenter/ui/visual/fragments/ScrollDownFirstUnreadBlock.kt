/*
 * Scrolls the chat to the first unread message on a coroutine scope. If that message is
 * operator-readable, it updates its read state in the adapter. It hides the scroll-down button
 * only when that message is already the last visible one.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.OperatorReadableMessage
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.CoroutineScope

internal class ScrollDownFirstUnreadBlock(
    private val fragment: ChatFragment,
    private val firstUnreadMessageIdx: Int,
    private val firstUnreadMessage: ChatItem,
    private val lastVisiblePosition: Int?,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        fragment.scrollToPosition(firstUnreadMessageIdx, true)
        if (firstUnreadMessage is OperatorReadableMessage) {
            fragment.chatAdapter?.updateReadState(listOf(firstUnreadMessage))
        }
        lastVisiblePosition?.let {
            // Example: index 5 with last visible position 5 hides the button, while position 4 or
            // null leaves it shown.
            if (firstUnreadMessageIdx == it) {
                fragment.binding?.scrollDownButtonContainer?.gone()
            }
        }
    }
}
