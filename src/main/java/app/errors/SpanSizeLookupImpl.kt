/*
 * Decides how many grid columns each adapter position spans. An explicit size from spanSizes wins;
 * otherwise loading rows span two and others one.
 */
package app.errors

import androidx.recyclerview.widget.GridLayoutManager
import paging.ui.PagingAdapter
import ru.av.vkusomania.R

class SpanSizeLookupImpl(private val adapter: PagingAdapter, private val spanSizes: List<Pair<Int, Int>>) : GridLayoutManager.SpanSizeLookup() {

    private val defaultSpan = 1
    private val loadingSpan = 2

    override fun getSpanSize(position: Int): Int {
        // An empty adapter or an out-of-range position gives span zero.
        if (adapter.itemCount == 0 || position >= adapter.itemCount) return 0

        // spanSizes is indexed by position and only each pair's second value is read.
        return spanSizes.getOrNull(position)?.second
            ?: when (adapter.getItemViewType(position)) {
                R.layout.item_page_loading_state -> loadingSpan
                else -> defaultSpan
            }
    }
}
