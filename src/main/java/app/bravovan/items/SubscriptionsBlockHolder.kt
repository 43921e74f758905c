package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.blocks.SubscriptionsWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemSubscriptionsBlockBinding
import ru.av.vkusomania.R

class SubscriptionsBlockHolder(
    viewGroup: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    R.layout.item_subscriptions_block,
    viewGroup,
    actionProcessor
) {
    val binding: ItemSubscriptionsBlockBinding by ViewBindingProperty { holder: SubscriptionsBlockHolder ->
        ItemSubscriptionsBlockBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        // Throws ClassCastException unless the adapter routes a SubscriptionsWidgetUiModel to this
        // holder.
        item as SubscriptionsWidgetUiModel

        binding.subscriptionsView.uiModel = item.subscriptionsViewUiModel
        // Each subscription event is mapped to the feed's callback (the view model takes only
        // those). A new handler is set on every bind, replacing the previous one.
        binding.subscriptionsView.actionProcessor = CarouselActionHandler(actionProcessor, BindingFactory.SUBSCRIPTIONS_ACTION_MAPPER)
    }
}
