/*
 * Shows the heading above a product details block, choosing its text by the tab that the bound
 * item names.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.productdetail.ProductDetailsTab
import app.enums.ProductDetailsTitleItem
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductInfoTitleBinding
import ru.av.vkusomania.R

class InfoTitleViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_product_info_title) {

    // region <!-- fields
    private val binding: ItemProductInfoTitleBinding by ViewBindingProperty { holder: InfoTitleViewHolder -> ItemProductInfoTitleBinding.bind(holder.itemView) }
    // endregion

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductDetailsTitleItem

        // Only the DESCRIPTION and REVIEWS tabs set the label. Both also turn all caps off, so the
        // string resource shows in its own letter case.
        when (item.tab) {
            ProductDetailsTab.DESCRIPTION -> {
                binding.label.setText(R.string.product_details_info_block_title)
                binding.label.isAllCaps = false
            }
            ProductDetailsTab.REVIEWS -> {
                binding.label.setText(R.string.product_details_info_block_title_reviews)
                binding.label.isAllCaps = false
            }
        }
    }
}
