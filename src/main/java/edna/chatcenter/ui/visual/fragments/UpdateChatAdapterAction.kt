/*
 * Decides where the chat list scrolls after the adapter receives a new list. It jumps to the last
 * item on the first fill, or on a forced scroll outside a second-level screen. Otherwise it
 * follows the end when the bottom was visible and the list changed, or it restores the last
 * visible item by its timestamp. Both resume flags on ChatFragment are cleared on every path.
 */
package edna.chatcenter.ui.visual.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import edna.chatcenter.core.models.ChatItem
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.adapters.ChatAdapter

internal class UpdateChatAdapterAction(
    private val chatAdapter: ChatAdapter,
    private val oldAdapterSize: Int,
    private val forceScrollToTheEnd: Boolean,
    private val fragment: ChatFragment,
    private val list: List<ChatItem?>,
    private val isBottomItemsVisible: Boolean,
    private val lastVisibleItemTimestamp: Long?,
    private val layoutManager: LinearLayoutManager
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(it: EccFragmentChatBinding) {
        val newAdapterSize = chatAdapter.list.size

        // Because && binds tighter than ||, an empty adapter always scrolls to the end, even while
        // a second-level screen is open.
        if (
            oldAdapterSize == 0 ||
            forceScrollToTheEnd &&
            !fragment.isStartSecondLevelScreen
        ) {
            fragment.scrollToPosition(chatAdapter.itemCount - 1, false)
            ChatFragment.afterResume = false
            ChatFragment.resumeAfterSecondLevelScreen = false

            return
        }

        // Follow the end only when the list grew or got a newer last item
        val isLastMessageVisible = if (
            list.isNotEmpty() &&
            (
                    oldAdapterSize < newAdapterSize ||
                            (list.last()?.timeStamp ?: 0L) > chatAdapter.list.last().timeStamp &&
                            !fragment.isStartSecondLevelScreen
                    )
        ) {
            fragment.isLastMessageVisible()
        } else {
            false
        }

        // After resume, any size change counts when the bottom was visible, shrinking included.
        // For example, going from 20 to 18 items still scrolls to the end, while the branch below
        // needs growth.
        if (ChatFragment.afterResume) {
            if (
                (
                        !fragment.isStartSecondLevelScreen &&
                                isBottomItemsVisible &&
                                newAdapterSize != oldAdapterSize
                        ) ||
                isLastMessageVisible
            ) {
                fragment.scrollToPosition(chatAdapter.itemCount - 1, false)
            } else {
                // With no saved timestamp the current position is left as it is.
                lastVisibleItemTimestamp?.let {
                    layoutManager.scrollToPosition(
                        chatAdapter.getPositionByTimeStamp(lastVisibleItemTimestamp)
                    )
                }
            }
        } else {
            if ((isBottomItemsVisible && newAdapterSize > oldAdapterSize) || isLastMessageVisible) {
                fragment.scrollToPosition(chatAdapter.itemCount - 1, false)
            } else {
                lastVisibleItemTimestamp?.let {
                    layoutManager.scrollToPosition(
                        chatAdapter.getPositionByTimeStamp(lastVisibleItemTimestamp)
                    )
                }
            }
        }

        ChatFragment.afterResume = false
        ChatFragment.resumeAfterSecondLevelScreen = false
    }
}
