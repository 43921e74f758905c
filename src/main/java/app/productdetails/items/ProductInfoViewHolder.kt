/*
 * Binds one product info entry into a custom item view. It turns that view's show-more and link
 * clicks into product detail actions sent to the shared EventHandler.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.enums.ProductInfoItemUiModel
import app.events2.EventHandler
import app.productdetail.OnInfoItemClicked
import app.productdetail.OnInfoItemShowMoreClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductInfoBinding
import ru.av.vkusomania.R

class ProductInfoViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(view, R.layout.item_product_info) {

    // <!-- region fields
    private val binding: ItemProductInfoBinding by ViewBindingProperty { holder: ProductInfoViewHolder -> ItemProductInfoBinding.bind(holder.itemView) }
    // endregion

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductInfoItemUiModel

        with(binding.productDetailsProductInfoItemView) {
            // Both listeners are reassigned on each bind. Each forwards whatever value the view
            // passes, wrapped as OnInfoItemShowMoreClicked or OnInfoItemClicked.
            onShowMoreClickListener = {
                actionProcessor.handle(OnInfoItemShowMoreClicked(it))
            }
            onLinkClickListener = {
                actionProcessor.handle(OnInfoItemClicked(it))
            }

            uiModel = item
        }
    }
}
