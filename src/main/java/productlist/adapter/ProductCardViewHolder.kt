/*
 * Binds a product card row. It stretches the row to full width and pads it evenly. It then hands
 * the card's model and the shared action handler to the card view, and tells the preloader which
 * position is now being shown.
 */
package productlist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events2.EventHandler
import app.util.view.ViewUtils2
import media.preload.ListPreloader
import product.ui.ProductCardWrapperUiModel
import ru.av.vkusomania.R
import ru.av.widgets.productcard.ProductCardView

class ProductCardViewHolder(parent: ViewGroup,
                            private val actionProcessor: EventHandler,
                            private val preloader: ListPreloader) :
    BaseViewHolder(parent,
        R.layout.item_product_card
    ) {

    /**
     * payloads is ignored, so every bind rebinds the whole row; an item that is not a
     * ProductCardWrapperUiModel makes the cast throw.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductCardWrapperUiModel
        itemView.layoutParams = itemView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val padding = itemView.resources.getDimensionPixelSize(R.dimen.product_list_item_spacing)

        // The same spacing dimension is used on all four sides. The card model and action handler
        // below are set only when the inflated root is a ProductCardView.
        ViewUtils2.setPadding(itemView, padding, padding, padding, padding)
        (itemView as? ProductCardView)?.let { view ->
            view.uiModel = item.productCardUiModel
            view.actionProcessor = actionProcessor
        }
        // The preloader is told the position only while the holder is bound to an adapter
        // position; NO_POSITION is skipped.
        bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
            ?.let { preloader.onPositionChanged(bindingAdapterPosition) }
    }

}
