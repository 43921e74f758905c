/*
 * Binds a pin entry row by casting the item to TypeItem and giving the pin field a fresh
 * PinTextValueListener tied to this holder.
 */
package loyalty.exchange.holders

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import app.events2.EventHandler

import bonuses.TypeItem

import ru.av.vkusomania.databinding.ItemExchangeInputPinBinding

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

import textinput.PinTextValueListener

class ExchangeInputPinHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
) : ExchangeBaseHolder(parent, R.layout.item_exchange_input_pin) {

    private val binding: ItemExchangeInputPinBinding by viewBinding(ItemExchangeInputPinBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as TypeItem

        // Assigning the listener replaces the one from an earlier bind of this holder.
        binding.pinInput.textValueListener = PinTextValueListener(this, 8)
    }
}
