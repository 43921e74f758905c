/*
 * Suspending task that returns the last completely visible item position from the fragment's
 * layout manager, or null when that manager is null.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope

internal class LastVisiblePositionTask(private val fragment: ChatFragment) : suspend (CoroutineScope) -> Int? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Int? =
        fragment.mLayoutManager?.findLastCompletelyVisibleItemPosition()
}
