/*
 * Binds the header row above the ordered products. It checks that the model is an
 * OrderHeaderUiModel, then only rounds the card's corners, passing four boolean flags, and reads
 * no data from the model.
 */
package app.binding2

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.order.ui.OrderHeaderUiModel
import ru.av.vkusomania.databinding.ItemOrderDetailsProductsHeaderBinding as TitleItemBinding
import app.util.view.ViewUtils2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class ProductsHeaderHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_order_details_products_header, parent, actionProcessor) {

    private val binding: TitleItemBinding by ViewBindingProperty { holder: ProductsHeaderHolder ->
        TitleItemBinding.bind(holder.itemView)
    }

    override fun bind(type: List<Any?>?, uiModel: Any) {
        // The cast is used only as a type check; a model of any other type throws
        // ClassCastException.
        uiModel as OrderHeaderUiModel
        binding.also { binding ->
            ViewUtils2.applyCornerRadius(
                binding.root,
                R.dimen.corner_radius_16,
                true,
                true,
                false,
                false
            )
        }
    }
}
