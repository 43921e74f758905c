/*
 * Routes the change callbacks it overrides to one of three targets, chosen by an integer selector
 * fixed at construction. For selectors 0 and 1, each of a to e and onRangeChanged makes the same
 * call whatever the positions, so any change repopulates the tabs or notifies the synchronizer.
 * For other values only c does work. Because target is stored as Any and cast inside the
 * callbacks, a target of the wrong type fails with ClassCastException when a callback casts it.
 */
package roulette3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.c1_2
import feed.BackdropDecoration
import tabsync.RecyclerTabSynchronizer

/**
 * Adapter data observer shared by several screens: [type] 0 refreshes a [TabAdapterMediator],
 * 1 notifies a [RecyclerTabSynchronizer], any other value keeps a [BackdropDecoration] feed at the top.
 */
internal class DataChangeObserver(
    private val target: Any,
    private val type: Int,
) : c1_2() {

    override fun a() {
        when (type) {
            0 -> (target as TabAdapterMediator).populateTabs()
            1 -> (target as RecyclerTabSynchronizer).onAdapterDataChanged()
            else -> {}
        }
    }

    override fun b(
        positionStart: Int,
        itemCount: Int,
        payload: Any?,
    ) {
        when (type) {
            0 -> (target as TabAdapterMediator).populateTabs()
            1 -> (target as RecyclerTabSynchronizer).onAdapterDataChanged()
            else -> onRangeChanged(positionStart)
        }
    }

    override fun c(
        positionStart: Int,
        itemCount: Int,
    ) {
        when (type) {
            0 -> (target as TabAdapterMediator).populateTabs()
            1 -> (target as RecyclerTabSynchronizer).onAdapterDataChanged()
            else -> {
                val decoration = target as BackdropDecoration
                // The feed must use a LinearLayoutManager or the cast fails. For example,
                // inserting 3 items at 0 while item 0 is first visible scrolls to the top.
                // Inserting at position 5, or at 0 while item 2 is first visible, leaves the
                // scroll alone.
                val manager = decoration.feedView.layoutManager as LinearLayoutManager
                // Items inserted at the top while the list shows its first item: keep it scrolled to the top.
                if (positionStart == 0 && manager.findFirstVisibleItemPosition() == 0) {
                    decoration.feedView.smoothScrollToPosition(0)
                }
            }
        }
    }

    override fun d(
        positionStart: Int,
        itemCount: Int,
    ) {
        when (type) {
            0 -> (target as TabAdapterMediator).populateTabs()
            1 -> (target as RecyclerTabSynchronizer).onAdapterDataChanged()
            else -> {}
        }
    }

    override fun e(
        fromPosition: Int,
        toPosition: Int,
    ) {
        when (type) {
            0 -> (target as TabAdapterMediator).populateTabs()
            1 -> (target as RecyclerTabSynchronizer).onAdapterDataChanged()
            else -> {}
        }
    }

    /**
     * Applies the same selector 0 and 1 handling as the overrides. b sends its other-selector case
     * here together with its start position.
     */
    fun onRangeChanged(positionStart: Int) {
        when (type) {
            0 -> (target as TabAdapterMediator).populateTabs()
            1 -> (target as RecyclerTabSynchronizer).onAdapterDataChanged()
            else -> {}
        }
    }
}
