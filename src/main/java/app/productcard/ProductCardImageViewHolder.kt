/*
 * Recycler view holder for a product card image: bind casts the item to ProductCardImageUiModel,
 * loads its image URL into the image view with a placeholder drawable, and sets the click area to
 * send PageLoadedEvent to the listener. The binding comes from the item view through a property
 * delegate.
 */
package app.productcard

import adapter.BaseViewHolder
import images.loadImage
import android.view.ViewGroup
import app.events2.EventHandler
import app.productcard2.ProductCardImageUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemProductCardImageBinding

internal class ProductCardImageViewHolder(
    parent: ViewGroup,
    private val listener: EventHandler,
) : BaseViewHolder(parent, R.layout.item_product_card_image) {

    private val binding by ViewBindingProperty { holder: ProductCardImageViewHolder ->
        ItemProductCardImageBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        with(item as ProductCardImageUiModel) {
            binding.imageView.loadImage(
                url = imageUrl,
                placeholder = R.drawable.ic_24_image
            )
        }

        binding.clickView.setOnClickListener { listener.handle(PageLoadedEvent) }
    }
}
