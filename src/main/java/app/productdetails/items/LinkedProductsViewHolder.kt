/*
 * Shows a horizontal carousel of linked product cards. bind hands the item model to the carousel
 * view and submits its productList to a LinkedProductsAdapter. That adapter creates a
 * ProductCardViewHolder for each card and wires it to the same EventHandler.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import adapter.BaseViewHolder as AdapterViewHolder
import adapter.DiffListAdapter
import app.enums.LinkedProductsItemModel
import app.events2.EventHandler
import productcard.action.ProductCardViewHolder
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemLinkedProductsBinding
import ru.av.vkusomania.R

/**
 * Horizontal carousel of linked products backed by a [LinkedProductsAdapter].
 */
internal class LinkedProductsViewHolder(
    parent: ViewGroup, productCardActionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_linked_products) {

    private val binding: ItemLinkedProductsBinding by ViewBindingProperty { holder: LinkedProductsViewHolder -> ItemLinkedProductsBinding.bind(holder.itemView) }
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as LinkedProductsItemModel
        binding.carousel.setUiModel(item)
        // toList<Any>() turns productList into the List<Any> passed to submitList.
        linkedProductsAdapter.submitList(item.productList.toList<Any>())
    }

    /**
     * Property initializers run top to bottom at construction, so binding is available here. The
     * also block attaches the adapter to the carousel once, and bind only submits lists.
     */
    private val linkedProductsAdapter: LinkedProductsAdapter =
        LinkedProductsAdapter(productCardActionProcessor).also {
            binding.carousel.adapter = it
        }
}

/** The linked products' cards (the merged `MultiTypeAdapter`'s product card mode, moved out): a card each. */
internal class LinkedProductsAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {
    /**
     * viewType is ignored, so every position gets a ProductCardViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder =
        ProductCardViewHolder(parent, actionProcessor, false)
}
