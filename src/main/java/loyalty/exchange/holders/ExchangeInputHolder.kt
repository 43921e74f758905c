/*
 * Binds an InputItem to the exchange input view. It attaches a handler that forwards through the
 * screen's EventHandler with an InputAction for this item. It then hands the item's conversion
 * type, course, minimal, initial and target values to the view as one model.
 */
package loyalty.exchange.holders

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import app.events2.CarouselActionHandler
import app.events2.EventHandler

import bonuses.ExchangeInputViewUiModel
import bonuses.InputItem

import ru.av.vkusomania.databinding.ItemExchangeInputBinding

import exchangeinput.InputAction

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class ExchangeInputHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
) : ExchangeBaseHolder(parent, R.layout.item_exchange_input) {

    private val binding: ItemExchangeInputBinding by viewBinding(ItemExchangeInputBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as InputItem

        // A new handler is built on every bind, so it carries the current item rather than one
        // from an earlier binding.
        binding.input.actionProcessor = CarouselActionHandler(actionProcessor, InputAction(item, 9))

        // The item's fields fill the model's fields of the same names.
        val uiModel = ExchangeInputViewUiModel(
            conversionDataType = item.type,
            course = item.course,
            minimal = item.minimal,
            initial = item.initial,
            target = item.target,
        )
        binding.input.uiModel = uiModel
    }
}
