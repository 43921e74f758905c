/*
 * Reacts to tab selection according to a selector fixed at construction, ignoring reselection and
 * unselection. With selector 1 it turns the tab position into a clamped adapter position and
 * scrolls the synchronizer's RecyclerView there, or records it as pending while no adapter is
 * attached. Otherwise it wraps the tab text in a RewardWrapper and sends it through
 * EventDispatcher.
 */
package roulette3

import events.EventDispatcher
import recyclerutils.RecyclerPositions
import rewards.model.RewardWrapper
import ru.av.roulette.screens.game.view.RouletteGameHostFragment
import tabsync.RecyclerTabSynchronizer

/**
 * Tab listener shared by several screens: [type] 1 scrolls a [RecyclerTabSynchronizer],
 * any other value reports the selected tab of a [RouletteGameHostFragment].
 */
internal class TabSelectionHandler(
    private val target: Any,
    private val type: Int,
) : TabSelectionListener {

    override fun onTabReselected(tab: TabEntry?) {}

    override fun onTabSelected(tab: TabEntry?) {
        when (type) {
            1 -> {
                // With selector 1 the tab must be non-null; a null tab throws NullPointerException
                // here.
                val position = tab!!.position
                val synchronizer = target as RecyclerTabSynchronizer
                val adapter = synchronizer.adapter
                if (adapter == null) {
                    // Without an adapter, the position is stored only when pendingPosition is
                    // already something other than -1. For example, pending 2 and tab 5 gives 5,
                    // while pending -1 stays -1.
                    if (synchronizer.pendingPosition != -1) {
                        synchronizer.pendingPosition = position.coerceAtLeast(0)
                    }
                } else if (adapter.itemCount > 0) {
                    val clampedStart = position.coerceAtLeast(0)
                    val currentAdapter = synchronizer.adapter
                    // Clamps the position into 0..itemCount-1: with 5 items, 7 becomes 4 and -3
                    // becomes 0. The adapter is read again here, and if it is now null, the ?: 1
                    // fallback makes the upper bound 0.
                    val targetPosition = clampedStart.coerceAtMost((currentAdapter?.itemCount ?: 1) - 1)
                    // No scroll is issued when the target is already the first visible item.
                    // smoothScroll chooses between animated and instant scrolling.
                    if (targetPosition != RecyclerPositions.firstVisiblePosition(synchronizer.scrollState.layoutManager)) {
                        val smoothScroll = synchronizer.smoothScroll
                        val recyclerView = synchronizer.recyclerView
                        if (!smoothScroll) {
                            recyclerView.scrollToPosition(targetPosition)
                        } else {
                            recyclerView.smoothScrollToPosition(targetPosition)
                        }
                    }
                }
            }
            else -> {
                val text = tab?.text
                // This cast only checks the target's type, throwing ClassCastException for
                // anything else; the fragment itself is not used.
                target as RouletteGameHostFragment
                EventDispatcher.dispatch(RewardWrapper(text.toString(), 14, 0))
            }
        }
    }

    override fun onTabUnselected(tab: TabEntry?) {}
}
