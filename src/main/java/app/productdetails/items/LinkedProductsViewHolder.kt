package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import additionaloptions.MultiTypeAdapter
import app.enums.LinkedProductsItemModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemLinkedProductsBinding
import ru.av.vkusomania.R

/**
 * Horizontal carousel of linked products backed by a MultiTypeAdapter.
 */
internal class LinkedProductsViewHolder(
    parent: ViewGroup, productCardActionProcessor: EventHandler
) : BaseViewHolder<LinkedProductsItemModel>(parent, R.layout.item_linked_products) {

    private val binding: ItemLinkedProductsBinding by viewBinding(ItemLinkedProductsBinding::bind)
    override fun bind(items: List<Any>, item: LinkedProductsItemModel) {
        binding.carousel.setUiModel(item)
        linkedProductsAdapter.submitList(item.productList)
    }

    /**
     * Property initialisers run in declaration order, so binding already exists here; the adapter
     * is attached once per holder and bind only submits new lists.
     */
    private val linkedProductsAdapter: MultiTypeAdapter =
        MultiTypeAdapter(productCardActionProcessor).also {
            binding.carousel.setAdapter(it)
        }
}
