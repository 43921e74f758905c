package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.BonusSpendWidgetUiModel
import app.events2.EventHandler
import app.loyalty9.OnBonusSpendClick
import bonus2.BonusSpendWidgetAction
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemBonusSpendBinding
import ru.av.vkusomania.R

class BonusSpendViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_bonus_spend, parent, actionProcessor) {

    private val binding by viewBinding(ItemBonusSpendBinding::bind)

    override fun bind(items: List<Any?>?, rawItem: Any) {
        // Throws ClassCastException unless the adapter routes only BonusSpendWidgetUiModel items to this
        // holder.
        val item = rawItem as BonusSpendWidgetUiModel
        binding.widgetView.uiModel = item.uiModel
        // Set on every bind, wrapping this holder's processor with the widget's action mapper.
        binding.widgetView.actionProcessor = object : events.EventHandler<BonusSpendWidgetAction> {
            override fun handle(action: BonusSpendWidgetAction) = actionProcessor.handle(toScreenAction(action))
        }
    }

    companion object {
        /**
         * The merged BindingFactory's variant 25, moved here: every BonusSpendWidgetAction becomes OnBonusSpendClick
         * carrying that action's link.
         */
        fun toScreenAction(action: BonusSpendWidgetAction) = OnBonusSpendClick(action.deepLink)
    }
}
