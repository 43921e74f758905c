/*
 * Shows an alert row in a list by binding an ExchangeAlertItem to the alert view. The view's model
 * gets a resolved hint string and the item's picture. Only items that are also an InputPin with a
 * partner URL add a button label and a click handler tied to that URL.
 */
package loyalty.exchange.holders

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import app.events2.CarouselActionHandler
import app.events2.EventHandler

import bonuses.ExchangeAlertItem
import bonuses.InputPin

import ru.av.vkusomania.databinding.ItemExchangeAlertBinding

import app.lambdas3.PinCodeAction

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

import ui.AlertViewUiModel

class ExchangeAlertHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
) : ExchangeBaseHolder(parent, R.layout.item_exchange_alert) {

    private val binding: ItemExchangeAlertBinding by viewBinding(ItemExchangeAlertBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        // Throws ClassCastException if the adapter passes any other item type.
        item as ExchangeAlertItem

        // descriptionTextRes is a string resource id resolved here; the picture is passed as given.
        val hintText = binding.root.context.getString(item.descriptionTextRes)
        val bodyText = item.drawableRes

        val partnerLkUrl = (item as? InputPin)?.partnerLkUrl
        // buttonText stays null when partnerLkUrl is null, and in that case no button label or
        // handler is set.
        val buttonText = partnerLkUrl?.let {
            // The handler wraps the screen's EventHandler together with a PinCodeAction that holds
            // the URL, so taps reach the shared processor.
            binding.alert.actionProcessor = (
                CarouselActionHandler(
                    actionProcessor,
                    PinCodeAction(it, 7)
                )
            )
            itemView.context.getString(R.string.adding_card_info_find_pin_code_button)
        }

        binding.alert.uiModel = AlertViewUiModel(hintText, hintText, bodyText, buttonText)
    }
}
