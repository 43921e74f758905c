package prilelia

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import app.product3.EmptyState
import app.product3.ErrorUiModel
import app.product3.HeaderUiModel as CatalogHeader
import app.product3.LimitSelector
import app.product3.ProductEntry
import app.product3.UiItem

/**
 * The bonus redeem catalogue's list: the catalogue mode (9) of the merged `app.ui.adapter2.ViewTypeAdapter` and the
 * catalogue branch (11) of its merged holder factory `adapter2.MultiTypeViewHolderFactory`, moved here.
 */
class PrileLiaAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = when (getItem(position) as UiItem) {
        // This matches without "is", so it compares by equality against the EmptyState object.
        EmptyState -> PrileLiaItemType.EMPTY_ENTRIES
        is CatalogHeader -> PrileLiaItemType.HEADER
        is ProductEntry -> PrileLiaItemType.PRODUCT_ENTRY
        is LimitSelector -> PrileLiaItemType.LIMIT_SELECTOR
        is ErrorUiModel -> PrileLiaItemType.ERROR
    }.ordinal

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(viewType: Int, parent: ViewGroup, actionFlow: EventHandler): ActionViewHolder =
            when (PrileLiaItemType.entries[viewType]) {
                PrileLiaItemType.HEADER -> PrileLiaHeaderHolder(parent, actionFlow)
                PrileLiaItemType.EMPTY_ENTRIES -> PrileLiaProductHolder(parent, actionFlow)
                PrileLiaItemType.PRODUCT_ENTRY -> PrileLiaEntryHolder(parent, actionFlow)
                PrileLiaItemType.LIMIT_SELECTOR -> PrileLiaLimitHolder(parent, actionFlow)
                PrileLiaItemType.ERROR -> PrileLiaErrorHolder(parent, actionFlow)
            }
    }
}
