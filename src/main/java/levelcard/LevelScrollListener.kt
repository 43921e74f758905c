/*
 * Scroll listener with two modes fixed by the constructor used. For a LevelProgressBar over a
 * recycler view, it reports level changes once scrolling settles. For a pager, it forwards every
 * scroll to the presenter and syncs the page indicator when idle. The mode is kept in type and
 * both objects in pair, cast back on each callback, so each mode reads only the objects its
 * constructor stored.
 */
package levelcard

import analytics.ImageLoader2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics4.OpenedAnalyticsEvent
import app.events2.EventHandler
import app.pager.LevelPagerPresenter
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.widgets.levelprogressbar.LevelProgressBar
import ru.av.widgets.scrollingpageindicator.ScrollingPagerIndicator

class LevelScrollListener : RecyclerView.OnScrollListener {
    // 0: level progress bar over a recycler view, 1: pager with a page indicator
    private val type: Int
    // first: the observing view, second: the recycler view or the pager presenter
    private val pair: Pair<Any, Any>

    constructor(cardWidget: LevelProgressBar, recyclerView: AvRecyclerView) : super() {
        type = 0
        pair = Pair(cardWidget, recyclerView)
    }

    /**
     * The indicator goes first and the presenter second in pair, the reverse of the argument
     * order.
     */
    constructor(presenter: LevelPagerPresenter, scrollingPageIndicator: ScrollingPagerIndicator) : super() {
        type = 1
        pair = Pair(scrollingPageIndicator, presenter)
    }

    /**
     * Only mode 1 reacts to scroll deltas. Mode 0 ignores them.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            1 -> (pair.second as LevelPagerPresenter).onScrolled()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            0 -> {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the work runs once the scroll comes to
                // rest.
                if (newState == 0) {
                    // Null when the layout manager is not a LinearLayoutManager, and -1 when no
                    // item is completely visible.
                    val firstCompletelyVisibleItemPosition: Int? = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                    if (firstCompletelyVisibleItemPosition != null) {
                        val first = pair.first as LevelProgressBar
                        val second = pair.second as AvRecyclerView
                        val position = firstCompletelyVisibleItemPosition
                        // Analytics and lastPosition change only when the settled card differs
                        // from the last one. For example, moving from card 1 to card 2 logs card
                        // 1's header, then card 2's.
                        if (position != -1 && position != first.lastPosition) {
                            val levelUiModel1: LevelCardUiModel? = first.levels.getOrNull(position)
                            val levelUiModel2: LevelCardUiModel? = first.levels.getOrNull(first.lastPosition)
                            // Logging needs both positions to index into levels, but lastPosition
                            // is updated either way.
                            if (!(levelUiModel1 == null || levelUiModel2 == null)) {
                                ImageLoader2.log(OpenedAnalyticsEvent(levelUiModel2.header, levelUiModel1.header, 2))
                            }
                            first.lastPosition = position
                        }
                        // This runs on every settle, even when the position is unchanged, so
                        // OnLevelSelected can repeat for the same card.
                        val viewHolder: RecyclerView.ViewHolder? = second.findViewHolderForAdapterPosition(position)
                        if (viewHolder != null) {
                            val levelCardViewHolder: LevelCardViewHolder? = viewHolder as? LevelCardViewHolder
                            if (levelCardViewHolder != null) {
                                // If the bar has no actionProcessor, the selection is dropped
                                // without any event.
                                val eventHandler: EventHandler? = first.actionProcessor
                                if (eventHandler != null) {
                                    eventHandler.handle(OnLevelSelected(levelCardViewHolder.item))
                                    return
                                }
                                return
                            }
                            return
                        }
                        return
                    }
                    return
                }
                return
            }
            else -> {
                if (newState == 0) {
                    val levelPagerPresenter: LevelPagerPresenter = pair.second as LevelPagerPresenter
                    // The position is queried again after this check, and the second result must
                    // also differ from -1.
                    if (levelPagerPresenter.findCurrentPosition() != -1) {
                        val pagerPosition = levelPagerPresenter.findCurrentPosition()
                        val scrollingPageIndicator: ScrollingPagerIndicator = pair.first as ScrollingPagerIndicator
                        if (pagerPosition != -1) {
                            // The dot count is refreshed from the adapter on each idle state,
                            // before the current page is set.
                            scrollingPageIndicator.dotCount = levelPagerPresenter.adapter.itemCount
                            // This keeps the indicator index below dotCount. For example, position
                            // 5 with 5 items is skipped.
                            if (pagerPosition < levelPagerPresenter.adapter.itemCount) {
                                scrollingPageIndicator.setCurrentPosition(pagerPosition)
                                return
                            }
                            return
                        }
                        return
                    }
                    return
                }
                return
            }
        }
    }
}
