/*
 * Shows the message of a WarningUiModel in the warning view of a list row. The code shown here
 * sends no events through the handler it receives. Payloads are ignored, so each bind sets the
 * text again.
 */
package anniversary.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryWarningBinding
import ru.av.vkusomania.R
import ui.model.WarningUiModel

class WarningViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(
        viewRes = R.layout.item_av_anniversary_warning,
        parent = parent,
        actionProcessor = actionProcessor,
    ) {

    private val binding: ItemAvAnniversaryWarningBinding by ViewBindingProperty { holder: WarningViewHolder ->
        ItemAvAnniversaryWarningBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if the adapter routes another model type here.
        val uiData = item as WarningUiModel

        binding.warningView.warningText = uiData.message
    }
}
