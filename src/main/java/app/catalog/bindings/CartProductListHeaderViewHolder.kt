package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.cart.ui2.CartEmptyUiModel
import app.events2.EventHandler
import listeners.ClickListener
import ru.av.core.viewbindingpropertydelegate.HolderBindingDelegate
import ru.av.feature.cart.databinding.ItemCartProductListHeaderBinding
import ru.av.vkusomania.R

class CartProductListHeaderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(
        layout = R.layout.item_cart_product_list_header,
        parent = parent,
        actionProcessor = actionProcessor,
    ) {

    private val binding: ItemCartProductListHeaderBinding by HolderBindingDelegate(BindingFactory(3))

    override fun bind(payloads: List<Any>, item: Any) {
        // The cast only checks the row type. Nothing from the model is bound, and the button click
        // goes through ClickListener with this holder.
        item as CartEmptyUiModel
        with(binding.actionButton) {
            setOnClickListener(ClickListener(this@CartProductListHeaderViewHolder, 26))
        }
    }
}
