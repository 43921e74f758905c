package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.ObbeVoWidgetUiModel
import databinding.ItemBonusSpendBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.ui.factory.BindingFactory
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class ObbeVoViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_bonus_spend, parent, actionProcessor) {

    // Binds the item view through the shared factory variant 28
    private val binding by ViewBindingProperty<ItemBonusSpendBinding>(BindingFactory(28))

    override fun bind(items: List<Any>, rawItem: Any) {
        // Throws ClassCastException unless the adapter routes only ObbeVoWidgetUiModel items to this
        // holder.
        val item = rawItem as ObbeVoWidgetUiModel
        binding.widgetView.setUiModel(item.uiModel)
        // Set on every bind, wrapping this holder's processor with the factory's event wrapper.
        binding.widgetView.setActionProcessor(
            CarouselActionHandler(actionProcessor, BindingFactory.eventWrapper)
        )
    }
}
