/*
 * Smoothly scrolls the chat to the index held in the shared reference.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ScrollUpToFirstUnreadAction(private val fragment: ChatFragment, private val lastUnreadMessageIdx: Ref.IntRef): (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        // The index is read when the action runs, so the reference's latest value is used.
        fragment.scrollToPosition(itemPosition = lastUnreadMessageIdx.element, smooth = true)
    }
}
