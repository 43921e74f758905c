/*
 * Scrolls the chat to the last item of the given list and hides the scroll-down button; an empty
 * list passes index -1.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.CoroutineScope

internal class ScrollDownLastItemBlock(
    private val fragment: ChatFragment,
    private val list: java.util.ArrayList<ChatItem>,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        fragment.scrollToPosition(list.lastIndex, false)
        fragment.binding?.scrollDownButtonContainer?.gone()
    }
}
