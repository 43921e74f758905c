/*
 * View holder for product cards that picks the horizontal or standard card layout and, on bind,
 * gives the card view its model and action processor.
 */
package productcard.action

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.productcard2.ProductCardUiModel
import ru.av.vkusomania.R
import ru.av.widgets.productcard.ProductCardView

class ProductCardViewHolder constructor(
        parent: ViewGroup,
        productCardActionProcessor: EventHandler,
        isHorizontal: Boolean
) : ActionViewHolder(if (isHorizontal) R.layout.item_product_card_horizontal else R.layout.item_product_card, parent, productCardActionProcessor) {

    /**
     * Throws ClassCastException if item is not a ProductCardUiModel; if the inflated view is not a
     * ProductCardView, nothing is bound.
     */
    override fun bind(list: List<Any?>?, item: Any) {
        (item as ProductCardUiModel).let { productUiModel ->
            (itemView as? ProductCardView)?.let { cardView ->
                cardView.uiModel = productUiModel
                cardView.actionProcessor = actionProcessor
            }
        }
    }
}
