/*
 * Collects the number of a card of unknown type on the add-card screen. Each change in the entry
 * is sent unchanged as EnteredCardNumberAction, with no length check, unlike the Aeroflot entry.
 */
package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.EventHandler
import app.benefits.model.UnknownState
import ru.av.vkusomania.databinding.ItemCardAdditionCardNumberBaseBinding
import ru.av.vkusomania.R

internal class CardAdditionCardNumberViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : CardAdditionViewHolder(parent, R.layout.item_card_addition_card_number_base) {

    private val binding by viewBinding(ItemCardAdditionCardNumberBaseBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        // The cast only checks that the item is UnknownState, and nothing is read from it.
        item as UnknownState
        binding.apply {
            // Assigning the listener replaces any earlier one, so a rebind still leaves a single
            // listener on the entry.
            pinCodeEntry.textValueListener = { _, value -> onCardNumberChanged(value) }
        }
    }

    private fun onCardNumberChanged(value: String) {
        processor.handle(CardAdditionAction.EnteredCardNumberAction(value))
    }
}
