package app.ui.binding4

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import benefits.BenefitsAlert
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemFenvaTixAlertBinding
import ru.av.vkusomania.R
import ui.AlertViewUiModel

internal class FenvaTixAlertViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : FenvaTixViewHolder(parent, R.layout.item_card_addition_alert) {

    private val binding by viewBinding(ItemFenvaTixAlertBinding::bind)

    override fun bind(list: List<Any?>, item: Any) {
        val benefitsAlert = item as BenefitsAlert
        // Resolved once and used for both title and message.
        val title = binding.root.context.getString(benefitsAlert.titleRes)
        binding.widget.apply {
            uiModel = AlertViewUiModel(
                title = title,
                message = title,
                icon = benefitsAlert.icon,
                actionTitle = benefitsAlert.actionTitleRes?.let { binding.root.context.getString(it.toInt()) },
            )
            // Wraps the holder's processor with contentMapper; qualified because inside apply the
            // widget's own actionProcessor would shadow it.
            actionProcessor = CarouselActionHandler(this@FenvaTixAlertViewHolder.actionProcessor, ::contentMapper)
        }
    }
}
