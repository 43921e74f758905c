/*
 * Hands the bound ProductCharacteristicsItemUiModel straight to the productCharacteristics view.
 * The holder keeps no state or listeners of its own.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.enums.ProductCharacteristicsItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductCharacteristicsBinding
import ru.av.vkusomania.R

internal class ProductCharacteristicsViewHolder(
    parent: ViewGroup,
) : BaseViewHolder(parent, R.layout.item_product_characteristics) {

    private val binding: ItemProductCharacteristicsBinding by ViewBindingProperty { holder: ProductCharacteristicsViewHolder -> ItemProductCharacteristicsBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException for any other item type.
        binding.productCharacteristics.uiModel = item as ProductCharacteristicsItemUiModel
    }
}
