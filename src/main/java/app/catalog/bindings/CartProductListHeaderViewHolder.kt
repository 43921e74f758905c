package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.cart.ui2.CartEmptyUiModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCartProductListHeaderBinding
import viewmodel.CartAction
import ru.av.vkusomania.R

class CartProductListHeaderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(
        viewRes = R.layout.item_cart_product_list_header,
        parent = parent,
        actionProcessor = actionProcessor,
    ) {

    private val binding: ItemCartProductListHeaderBinding by viewBinding(ItemCartProductListHeaderBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast only checks the row type. Nothing from the model is bound; the button (the merged
        // ClickListener's kind 26, moved in) clears the cart's products.
        item as CartEmptyUiModel
        with(binding.buttonClearProducts) {
            setOnClickListener { actionProcessor.handle(CartAction.ClearCartClick) }
        }
    }
}
