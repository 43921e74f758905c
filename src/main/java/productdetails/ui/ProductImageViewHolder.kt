package productdetails.ui

import android.view.ViewGroup

import adapter.BaseViewHolder

import images.loadImage

import productdetailsbinding.ItemProductImageBinding

import app.enums.ProductImageUiModel

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty

import ru.av.vkusomania.R

import viewutils.applyLeftOffset
import viewutils.applyMargins
import viewutils.applyRightOffset

class ProductImageViewHolder(parent: ViewGroup)
    : BaseViewHolder(parent, R.layout.item_product_image) {

    private val binding by ViewBindingProperty { holder: ProductImageViewHolder ->
        ItemProductImageBinding.bind(holder.itemView)
    }

    /**
     * item must be a ProductImageUiModel, otherwise the cast throws.
     */
    override fun bind(items: MutableList<Any>, item: Any?) {
        item as ProductImageUiModel
        binding.imageViewUnpaidOrderProductImage.apply {
            loadImage(
                imageUrl = item.imageUrl,
                placeholder = R.drawable.ic_24_image
            )
        }
        // Size, right padding and labels are each applied only when non-null.
        item.size?.let { size ->
            binding.frameLayoutUnpaidOrder.apply {
                // The same size is applied to both sides, with this frame as the target.
                applyLeftOffset(size, this)
                applyRightOffset(size, this)
            }
        }
        item.paddingRight?.let {
            binding.frameLayoutUnpaidOrder.applyMargins(
                right = it
            )
        }
        item.labels?.let {
            binding.labelsView.setLabels(it)
        }
    }
}
