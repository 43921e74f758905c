package loyalty.exchange.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import app.events2.CarouselActionHandler
import app.events2.EventHandler

import bonuses.ExchangeInputViewUiModel
import bonuses.InputItem

import databinding.ItemExchangeInputBinding

import exchangeinput.InputAction

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class ExchangeInputHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
) : ExchangeBaseHolder(parent, R.layout.item_exchange_input) {

    private val binding: ItemExchangeInputBinding by viewBinding(ItemExchangeInputBinding::bind)

    override fun bind(items: List<*>, item: Any?) {
        item as InputItem

        // A new handler wrapping this item is made on each bind, so input events name the current
        // item after recycling.
        binding.input.setActionProcessor(CarouselActionHandler(actionProcessor, InputAction(item, 9)))

        // Item fields are renamed to the model's terms: type to from, course to rate, minimal to
        // minValue.
        val uiModel = ExchangeInputViewUiModel(
            from = item.type,
            rate = item.course,
            minValue = item.minimal,
            currentValue = item.initial,
            targetValue = item.target,
        )
        binding.input.setUiModel(uiModel)
    }
}
