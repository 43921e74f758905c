/*
 * Shows the list's total size as plain text in its own row layout.
 */
package productlist.adapter

import android.view.ViewGroup
import product.ui.ProductListTotalSizeUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProductListTotalSizeBinding
import ru.av.vkusomania.R

class TotalSizeViewHolder(parent: ViewGroup) : BaseViewHolder(
    parent,
    R.layout.item_product_list_total_size
) {

    /**
     * The binding is obtained through the delegate, which binds the generated class to this
     * holder's itemView.
     */
    private val binding by ViewBindingProperty { holder: TotalSizeViewHolder ->
        ItemProductListTotalSizeBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductListTotalSizeUiModel
        // The number is written with toString, so it is shown without formatting; an item that is
        // not a total-size model makes the cast throw.
        binding.totalSizeText.text = item.totalSize.toString()
    }
}
