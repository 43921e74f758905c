package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.enums.ProductCharacteristicsItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemProductCharacteristicsBinding
import ru.av.vkusomania.R

/**
 * Passes the whole item to the productCharacteristics view, which does all the rendering.
 */
internal class ProductCharacteristicsViewHolder(
    parent: ViewGroup,
) : BaseViewHolder<ProductCharacteristicsItemUiModel>(parent, R.layout.item_product_characteristics) {

    private val binding: ItemProductCharacteristicsBinding by viewBinding(ItemProductCharacteristicsBinding::bind)

    override fun bind(items: List<Any>, item: ProductCharacteristicsItemUiModel) {
        binding.productCharacteristics.setUiModel(item)
    }
}
