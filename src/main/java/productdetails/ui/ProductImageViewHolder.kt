/*
 * Shows one product image row: it loads the image URL with a placeholder and, when the model
 * supplies them, makes the frame square, sets its right margin and shows labels.
 */
package productdetails.ui

import android.view.ViewGroup

import adapter.BaseViewHolder

import images.loadImage

import ru.av.vkusomania.databinding.ItemProductImageBinding

import app.enums.ProductImageUiModel

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import androidx.core.view.updateLayoutParams
import android.view.ViewGroup.MarginLayoutParams
import product.label.ProductLabelUiModel

import ru.av.vkusomania.R


class ProductImageViewHolder(parent: ViewGroup)
    : BaseViewHolder(parent, R.layout.item_product_image) {

    private val binding by ViewBindingProperty { holder: ProductImageViewHolder ->
        ItemProductImageBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException for any item that is not a ProductImageUiModel.
        item as ProductImageUiModel
        binding.imageViewUnpaidOrderProductImage.apply {
            loadImage(
                url = item.imageUrl,
                placeholder = R.drawable.ic_24_image
            )
        }
        // A null size, padding or label list keeps what the recycled view last had; for example, a
        // size of 120 set for an earlier item stays in place.
        item.size?.let { size ->
            binding.frameLayoutUnpaidOrder.apply {
                updateLayoutParams { width = size; height = size }
            }
        }
        item.paddingRight?.let {
            binding.frameLayoutUnpaidOrder.updateLayoutParams<MarginLayoutParams> { rightMargin = it }
        }
        item.labels?.let {
            // Only the label text and colors carry over, and the fourth argument is always null.
            binding.labelsView.setLabels(it.map { label -> ProductLabelUiModel(label.args?.text, label.args?.backgroundColor, label.args?.textColor, null) })
        }
    }
}
