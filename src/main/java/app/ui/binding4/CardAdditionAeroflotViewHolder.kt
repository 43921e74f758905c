/*
 * Collects an Aeroflot card number on the add-card screen. Each change of the entered text is
 * reported to the processor: as an entered number when its length is 4 to 10, or as a reset
 * otherwise.
 */
package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.EventHandler
import app.benefits.model.EmptyState
import ru.av.vkusomania.databinding.ItemCardAdditionCardNumberAeroflotBinding
import ru.av.vkusomania.R

internal class CardAdditionAeroflotViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : CardAdditionViewHolder(parent, R.layout.item_card_addition_card_number_aeroflot) {

    private val binding by viewBinding(ItemCardAdditionCardNumberAeroflotBinding::bind)

    /**
     * The range is inclusive, so both 4 and 10 characters count as an entered number.
     */
    private val cardNumberRange = 4..10

    override fun bind(list: List<Any?>?, item: Any) {
        // The cast only checks that the item is EmptyState, and nothing is read from it.
        item as EmptyState
        binding.apply {
            pinCode.textValueListener = { _, value -> onAeroflotCardNumberChanged(value) }
        }
    }

    /**
     * Runs on every change, so the reported state follows the text. Typing "123" sends a reset,
     * the fourth digit ("1234") sends EnteredAeroflotNumberAction, and an eleventh character sends
     * a reset again.
     */
    private fun onAeroflotCardNumberChanged(value: String) {
        if (value.length in cardNumberRange) {
            processor.handle(CardAdditionAction.EnteredAeroflotNumberAction(value))
        } else {
            processor.handle(CardAdditionAction.ResetEnteredNumberAction)
        }
    }
}
