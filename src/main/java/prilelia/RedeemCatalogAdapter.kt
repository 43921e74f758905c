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
class RedeemCatalogAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = when (getItem(position) as UiItem) {
        // This matches without "is", so it compares by equality against the EmptyState object.
        EmptyState -> RedeemCatalogItemType.EMPTY_ENTRIES
        is CatalogHeader -> RedeemCatalogItemType.HEADER
        is ProductEntry -> RedeemCatalogItemType.PRODUCT_ENTRY
        is LimitSelector -> RedeemCatalogItemType.LIMIT_SELECTOR
        is ErrorUiModel -> RedeemCatalogItemType.ERROR
    }.ordinal

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(viewType: Int, parent: ViewGroup, actionFlow: EventHandler): ActionViewHolder =
            when (RedeemCatalogItemType.entries[viewType]) {
                RedeemCatalogItemType.HEADER -> RedeemCatalogHeaderHolder(parent, actionFlow)
                RedeemCatalogItemType.EMPTY_ENTRIES -> RedeemCatalogProductHolder(parent, actionFlow)
                RedeemCatalogItemType.PRODUCT_ENTRY -> RedeemCatalogEntryHolder(parent, actionFlow)
                RedeemCatalogItemType.LIMIT_SELECTOR -> RedeemCatalogLimitHolder(parent, actionFlow)
                RedeemCatalogItemType.ERROR -> RedeemCatalogErrorHolder(parent, actionFlow)
            }
    }
}
