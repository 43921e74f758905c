/*
 * Renders a prize action button whose label comes from PrizeActionUiModel. A tap always reports
 * LEVELS_CLICK to the action processor, whatever item is bound.
 */
package anniversary.ui

import anniversary.details.KindConstants
import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.ActionProcessor
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryPrizeActionBinding
import ru.av.vkusomania.R
import ui.model.PrizeActionUiModel

class AnniversaryPrizeActionHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_prize_action, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryPrizeActionHolder ->
        ItemAvAnniversaryPrizeActionBinding.bind(holder.itemView)
    }

    /**
     * The listener is set once in init because the reported action does not depend on the bound
     * item. bind therefore only updates the label.
     */
    init {
        binding.button.setOnClickListener { actionProcessor.handle(KindConstants.LEVELS_CLICK) }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PrizeActionUiModel
        binding.button.apply {
            text = item.button.text
        }
    }
}
