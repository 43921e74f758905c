/*
 * Shows an alert row on the add-card screen. bind turns a BenefitsAlert, which holds string and
 * drawable resources, into an AlertViewUiModel. contentMapper turns the alert's button click into
 * ContentResult for the screen's processor.
 */
package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.benefits.model.BenefitsAlert
import app.addcard.ContentResult
import app.cartalert.AlertClicked
import app.events2.Action2
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemCardAdditionAlertBinding
import ru.av.vkusomania.R
import ui.AlertViewUiModel

internal class CardAdditionAlertViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : CardAdditionViewHolder(parent, R.layout.item_card_addition_alert) {

    private val binding by viewBinding(ItemCardAdditionAlertBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        val benefitsAlert = item as BenefitsAlert
        // The description text is resolved once and used as both the alert's id and its message.
        val title = binding.root.context.getString(benefitsAlert.descriptionTextRes)
        binding.widget.apply {
            uiModel = AlertViewUiModel(
                id = title,
                message = title,
                drawableRes = benefitsAlert.drawableRes,
                buttonText = benefitsAlert.buttonTextRes?.let { binding.root.context.getString(it) },
            )
            // The qualified this picks the holder's processor, because inside apply the bare name
            // refers to the widget's own property being set. A new handler is made on each bind.
            actionProcessor = CarouselActionHandler(this@CardAdditionAlertViewHolder.actionProcessor, ::contentMapper)
        }
    }
}

/** The alert's button (AlertView's AlertClicked) is the add-card screen's ContentResult; other actions are dropped. */
internal fun contentMapper(action: Action2): Any? = if (action is AlertClicked) ContentResult else null
