/*
 * Shows a paged list that mixes wrapped ordinary items with a loading row. Holders and view types
 * for ordinary items come from the wrapped data adapter. The loading row uses its layout id as its
 * view type. Every bind also checks whether the list is near its end and, if so, asks the action
 * handler for the next page.
 */
package paging.ui

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.diff.DiffItem
import app.events2.CarouselActionHandler
import ru.av.vkusomania.R

class PagingAdapter(
    private val dataAdapter: DiffListAdapter,
    private val actionProcessor: CarouselActionHandler,
    private val itemViewTypeGetter: (DiffItem) -> Int
) : DiffListAdapter() {

    private val prefetchDistance = 4
    /**
     * The values -1 and null mean nothing has been requested yet.
     */
    private var lastRequestedPosition = -1
    private var lastRequestedList: Any? = null

    override fun bindHolder(
        holder: ItemsWrapper,
        position: Int
    ) {
        // A full bind passes null payloads.
        when (val item = getItem(position) as PagingItem) {
            is PagedItem -> (holder as PagedItemViewHolder).bind(null, item)
            is PageLoadingState -> (holder as LoadingStateViewHolder).bind(null, item)
        }
        prefetchIfNeeded(position)
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position) as PagingItem) {
            is PageLoadingState -> R.layout.item_page_loading_state
            is PagedItem -> itemViewTypeGetter(item.item)
        }
    }

    override fun bindHolderWithPayloads(
        holder: ItemsWrapper,
        position: Int,
        payloads: List<Any?>
    ) {
        when (val item = getItem(position) as PagingItem) {
            is PagedItem -> (holder as PagedItemViewHolder).bind(payloads, item)
            is PageLoadingState -> (holder as LoadingStateViewHolder).bindState(item)
        }
        prefetchIfNeeded(position)
    }

    // Asks for the next page once binding reaches prefetchDistance paged items before the end, once per position.
    private fun prefetchIfNeeded(position: Int) {
        // The target counts only PagedItem entries. With 10 paged items plus a loading row, 10 - 4
        // = 6, so the request fires when position 6 binds. With fewer than 4 paged items the
        // target is negative and never matches.
        if (position == currentList.filterIsInstance<PagedItem>().size - prefetchDistance) {
            // Rebinding the same position of the same list does not request again. A newly
            // submitted list may request again at the same position.
            if (position != lastRequestedPosition || currentList !== lastRequestedList) {
                lastRequestedPosition = position
                lastRequestedList = currentList
                actionProcessor.handle(PrefetchAction)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsWrapper {
        // If itemViewTypeGetter returns this layout id, an ordinary item would get a loading
        // holder and the cast in bindHolder would throw.
        return if (viewType == R.layout.item_page_loading_state) {
            LoadingStateViewHolder(parent, actionProcessor)
        } else {
            PagedItemViewHolder(
                dataAdapter.onCreateViewHolder(parent, viewType) as BaseViewHolder
            )
        }
    }
}
