package app.binding2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import adapter.ActionViewHolder
import app.catalog.bindings.CartEntryCallback
import ru.av.vkusomania.databinding.ItemOrderDetailsCartEntryBinding as CartEntryBinding
import app.events2.EventHandler
import model.ProductClicked
import app.order.ui.ProductItem
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class CartEntryViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_cart_entry, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: CartEntryViewHolder ->
        CartEntryBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProductItem
        with(binding) {
            cartEntryCard.entryUiModel = item.cartEntry
            // The callback and listener are rebuilt on each bind so they carry the current item,
            // not one from a recycled position.
            cartEntryCard.cartEntryActionCallback = CartEntryCallback(this@CartEntryViewHolder, item, 1)
            // The ?. call skips the click listener when the card has no coverView, instead of
            // failing the bind. A tap opens the product (the merged click listener's kind 24, in no file).
            cartEntryCard.findViewById<ConstraintLayout>(R.id.coverView)
                ?.setOnClickListener { actionProcessor.handle(ProductClicked(item.cartEntry)) }
        }
    }
}
