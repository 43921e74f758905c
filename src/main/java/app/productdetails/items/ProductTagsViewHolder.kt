/*
 * Fills a container with one TagView per tag of the bound item, rebuilding the children from
 * scratch on each bind.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.enums.TagsItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductDetailsTagsBinding
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView

class ProductTagsViewHolder(view: ViewGroup) : BaseViewHolder(view, R.layout.item_product_details_tags) {

    // <!-- region fields
    private val binding: ItemProductDetailsTagsBinding by ViewBindingProperty { holder: ProductTagsViewHolder -> ItemProductDetailsTagsBinding.bind(holder.itemView) }
    // endregion

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as TagsItemUiModel

        // Holders are reused, so tags from an earlier item are cleared first. An empty tag list
        // leaves the container empty.
        if (binding.tagsLayout.childCount > 0)
            binding.tagsLayout.removeAllViews()

        item.tagList.forEach {
            // Wrapping the context with ProductTagStyle makes each new view take that style's
            // attributes.
            val tagInfo = TagView(ContextThemeWrapper(itemView.context, R.style.ProductTagStyle)).apply {
                text = it.text
            }

            binding.tagsLayout.addView(tagInfo)
        }
    }
}
