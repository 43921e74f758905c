/*
 * Suspending task that returns the first completely visible item position from the fragment's
 * layout manager, or null when that manager is null.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope

internal class FirstVisiblePositionTask(private val fragment: ChatFragment) : suspend (CoroutineScope) -> Int? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Int? =
        fragment.mLayoutManager?.findFirstCompletelyVisibleItemPosition()
}
