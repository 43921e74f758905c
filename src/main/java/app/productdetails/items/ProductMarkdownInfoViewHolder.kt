/*
 * Binds a MarkdownInfoItemModel: title and description text, the image loaded from imageUrl, and a
 * tap anywhere on the root. The binding comes from the viewBinding delegate, using the generated
 * bind function.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.enums.MarkdownInfoItemModel
import app.events2.EventHandler
import images.loadImage
import app.productdetail.MarkdownInfoClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductMarkdownInfoBinding
import ru.av.vkusomania.R

internal class ProductMarkdownInfoViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(view, R.layout.item_product_markdown_info) {
    private val binding: ItemProductMarkdownInfoBinding by viewBinding(ItemProductMarkdownInfoBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as MarkdownInfoItemModel
        with(binding) {
            title.text = item.title
            description.text = item.description
            image.loadImage(url = item.imageUrl)
            // The same MarkdownInfoClicked value is sent whatever item is bound, so the event
            // carries no item data.
            root.setOnClickListener { actionProcessor.handle(MarkdownInfoClicked) }
        }
    }
}
