package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope

internal class LastVisiblePositionTask(private val fragment: ChatFragment) {

    /**
     * Null when the fragment has no layout manager yet.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Int? = fragment.mLayoutManager?.findLastCompletelyVisibleItemPosition()
}
