/*
 * Shows a localized hint inside a saved-addresses list row, reading the text from the item's
 * string resource id. The binding is created lazily from itemView on first access.
 */
package app.addresses3

import adapter.ActionViewHolder
import address.ui.SavedAddressHintUiModel
import android.view.ViewGroup
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemSavedAddressesHintBinding as SavedAddressHintBinding
import ru.av.vkusomania.R

class SavedAddressHintViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_saved_addresses_hint, parent, actionProcessor) {

    private val binding: SavedAddressHintBinding by ViewBindingProperty { holder: SavedAddressHintViewHolder -> SavedAddressHintBinding.bind(holder.itemView) }

    /**
     * Payloads are ignored and the whole row is rebound; any item that is not a
     * SavedAddressHintUiModel throws ClassCastException at the cast.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as SavedAddressHintUiModel
        binding.savedAddressesHint.setText(item.hintResId)
    }
}
