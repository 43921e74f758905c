package app.search.ui

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import search.SearchItemType

/**
 * The location search's result list: every row a found store or address ([StoreAddressViewHolder];
 * the merged holder factory's kind 5, moved here).
 */
class SearchLocationsAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = SearchItemType.SEARCH_ITEM_STORE_ADDRESS.ordinal

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
                // SearchItemType has a single constant, so 0 is the only valid position for this
                // screen.
                when (SearchItemType.values()[position]) {
                    SearchItemType.SEARCH_ITEM_STORE_ADDRESS -> StoreAddressViewHolder(
                        parent,
                        processor
                    )
                }
    }
}
