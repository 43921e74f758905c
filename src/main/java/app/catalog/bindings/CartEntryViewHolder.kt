/*
 * Binds a cart entry row by handing the whole CartEntryUiModel to the card view and attaching a
 * callback for that entry. The same holder serves ordinary, gift, unavailable and stamp entries.
 */
package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.parcel2.CartEntryUiModel
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCartEntryBinding
import ru.av.vkusomania.R

class CartEntryViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    viewRes = R.layout.item_cart_entry,
    parent = parent,
    actionProcessor = actionProcessor,
) {
    private val binding: ItemCartEntryBinding by viewBinding(ItemCartEntryBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        val model = item as CartEntryUiModel
        with(binding.secondCard) {
            entryUiModel = model
            // The callback is made anew on each bind, so after the holder is reused its actions
            // carry the current row's model rather than an earlier one.
            cartEntryActionCallback = CartEntryCallback(this@CartEntryViewHolder, model, 0)
            // The cover's tap (on R.id.coverView) is in no file, so none is set.
        }
    }
}
