package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.ObbeVoWidgetUiModel
import app.events2.EventHandler
import app.loyalty9.OnObbeVoClick
import bonus2.ObbeVoWidgetAction
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemBonusSpendBinding
import ru.av.vkusomania.R

class ObbeVoViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_bonus_spend, parent, actionProcessor) {

    private val binding by viewBinding(ItemBonusSpendBinding::bind)

    override fun bind(items: List<Any?>?, rawItem: Any) {
        // Throws ClassCastException unless the adapter routes only ObbeVoWidgetUiModel items to this
        // holder.
        val item = rawItem as ObbeVoWidgetUiModel
        binding.widgetView.uiModel = item.uiModel
        // Set on every bind, wrapping this holder's processor with the widget's action mapper.
        binding.widgetView.actionProcessor = object : events.EventHandler<ObbeVoWidgetAction> {
            override fun handle(action: ObbeVoWidgetAction) = actionProcessor.handle(toScreenAction(action))
        }
    }

    companion object {
        /**
         * The merged BindingFactory's variant 25, moved here: every ObbeVoWidgetAction becomes OnObbeVoClick
         * carrying that action's link.
         */
        fun toScreenAction(action: ObbeVoWidgetAction) = OnObbeVoClick(action.deepLink)
    }
}
