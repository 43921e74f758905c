package app.pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import levelcard.LevelScrollListener
import ru.av.widgets.scrollingpageindicator.ScrollingPagerIndicator

/**
 * Keeps a page indicator on the page that a horizontal RecyclerView pager shows: the dot follows the
 * scroll, and the dot count and the page are set again each time the pager settles (LevelScrollListener).
 */
class LevelPagerPresenter {
    lateinit var adapter: RecyclerView.Adapter<*>
        private set
    private lateinit var pager: RecyclerView
    private lateinit var indicator: ScrollingPagerIndicator

    /** Starts following [pager], whose adapter is set, with [indicator]. */
    fun attachToPager(indicator: ScrollingPagerIndicator, pager: RecyclerView) {
        this.indicator = indicator
        this.pager = pager
        adapter = checkNotNull(pager.adapter) { "the pager has no adapter" }
        indicator.dotCount = adapter.itemCount
        pager.addOnScrollListener(LevelScrollListener(this, indicator))
    }

    /** The page wholly in view, or RecyclerView.NO_POSITION while none is. */
    fun findCurrentPosition(): Int =
        (pager.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

    /** Moves the dot with the scroll: the first page in view and how far it has left, in thousandths of the strip. */
    fun onScrolled() {
        val count = adapter.itemCount
        val first = pager.getChildAt(0) ?: return
        if (count == 0 || first.width == 0) return
        val position = pager.getChildAdapterPosition(first)
        val fraction = -first.left.toFloat() / first.width
        indicator.updateIndicatorsOffset(((position + fraction) * 1000 / count).toInt())
    }
}
