package app.binding2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import adapter.ActionViewHolder
import app.catalog.bindings.CartEntryCallback
import databinding.CartEntryBinding
import app.events2.EventHandler
import app.feed.holders.ItemClickListener
import app.order.ui.ProductItem
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class CartEntryViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder<ProductItem>(R.layout.item_order_details_cart_entry, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: CartEntryViewHolder ->
        CartEntryBinding.bind(holder.itemView)
    }

    override fun bind(items: List<*>?, item: ProductItem) {
        with(binding) {
            cartEntryCard.setEntryUiModel(item.cartEntry)
            // The callback and listener are rebuilt on each bind so they carry the current item,
            // not one from a recycled position.
            cartEntryCard.setCartEntryActionCallback(CartEntryCallback(this@CartEntryViewHolder, item, 1))
            // The ?. call skips the click listener when the card has no coverView, instead of
            // failing the bind.
            cartEntryCard.findViewById<ConstraintLayout>(R.id.coverView)
                ?.setOnClickListener(ItemClickListener(24, this@CartEntryViewHolder, item))
        }
    }
}
