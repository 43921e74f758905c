/*
 * Collects the card PIN on the add-card screen. Every change from the keyboard is sent as
 * EnteredPinAction with the whole current value, and the item only has to be a ProgressState.
 */
package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.EventHandler
import app.benefits.model.ProgressState
import ru.av.vkusomania.databinding.ItemCardAdditionCardPinBinding
import ru.av.vkusomania.R

internal class CardAdditionPinViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : CardAdditionViewHolder(parent, R.layout.item_card_addition_card_pin) {

    private val binding by viewBinding(ItemCardAdditionCardPinBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        item as ProgressState
        binding.apply {
            // The listener's first argument is ignored, and only the text value is passed on.
            pinCodeKeyboard.textValueListener = { _, value -> onPinChanged(value) }
        }
    }

    private fun onPinChanged(value: String) {
        processor.handle(CardAdditionAction.EnteredPinAction(value))
    }
}
