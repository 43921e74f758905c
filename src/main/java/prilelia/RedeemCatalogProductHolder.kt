/*
 * View holder with two layouts, picked by constructor parameter order: (parent, processor)
 * inflates the empty-entries stub and (processor, parent) inflates the product card. For the stub,
 * bind only casts the item. For the card, it sets the ProductCardUiModel and an action handler
 * that wraps this holder's processor.
 */
package prilelia

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.diff.DiffItem
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.product3.EmptyState
import app.productcard2.ProductCardUiModel
import ru.av.vkusomania.R
import ru.av.widgets.productcard.ProductCardView

class RedeemCatalogProductHolder : ActionViewHolder {
    // 0 for the empty-entries stub, 1 for a product card
    val variant: Int

    constructor(
        parent: ViewGroup,
        actionProcessor: EventHandler
    ) : super(R.layout.item_redeem_catalog_empty_entries, parent, actionProcessor) {
        variant = 0
    }
    constructor(
        actionProcessor: EventHandler,
        parent: ViewGroup
    ) : super(R.layout.item_product_card, parent, actionProcessor) {
        variant = 1
    }

    override fun bind(
        list: List<Any?>?,
        o: Any
    ) {
        when (variant) {
            0 -> {
                val item = o as EmptyState
            }
            else -> {
                val item = o as DiffItem
                // Safe cast: if itemView is not a ProductCardView nothing is bound, but the item
                // must still be a DiffItem.
                val productCardView = itemView as? ProductCardView
                productCardView?.apply {
                    // Throws unless the item is a ProductCardUiModel.
                    uiModel = item as ProductCardUiModel
                    // The card's actions go on unchanged (the tree's mapper, BindingFactory.itemMapper, is absent; no
                    // row of the catalogue makes this variant).
                    actionProcessor = CarouselActionHandler(this@RedeemCatalogProductHolder.actionProcessor) { it }
                }
            }
        }
    }
}
