package app.catalog.bindings

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.parcel2.CartEntryUiModel
import ru.av.core.viewbindingpropertydelegate.HolderBindingDelegate
import ru.av.feature.cart.databinding.ItemCartEntryBinding
import ru.av.vkusomania.R

class CartEntryViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    layout = R.layout.item_cart_entry,
    parent = parent,
    actionProcessor = actionProcessor,
) {
    private val binding: ItemCartEntryBinding by HolderBindingDelegate(BindingFactory(1))

    override fun bind(payloads: List<Any>, item: Any) {
        val model = item as CartEntryUiModel
        // ENTRY, GIFT, UNAVAILABLE and STAMP rows all bind here. The card gets the whole model, so
        // those variants differ only by view type.
        with(binding.secondCard) {
            entryUiModel = model
            cartEntryActionCallback = CartEntryCallback(this@CartEntryViewHolder, model, 0)
            // findViewById returns null when the card has no coverView, and then no click listener
            // is set.
            findViewById<ConstraintLayout>(R.id.coverView)?.setOnClickListener(
                edna.chatcenter.ui.visual.adapters.e_2(15, this@CartEntryViewHolder, model),
            )
        }
    }
}
