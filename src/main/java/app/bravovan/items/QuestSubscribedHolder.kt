/*
 * View holder for a subscribed quest item. It shows the item's widget model in the subscribed view
 * and sends the item's default event when the row is tapped.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.feed.ui.SubscribedUiModel
import app.blocks.SingleUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemQuestSubscribedViewBinding
import ru.av.vkusomania.R

class QuestSubscribedHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(
    R.layout.item_quest_subscribed_view,
    parent,
    actionProcessor
) {
    val binding: ItemQuestSubscribedViewBinding by ViewBindingProperty { holder: QuestSubscribedHolder ->
        ItemQuestSubscribedViewBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as SingleUiModel

        // A widget model of another type is passed as null instead of throwing.
        binding.subscribedView.uiModel = item.widgetUiModel as? SubscribedUiModel
        // The listener is replaced on each bind, so a recycled row reports its latest item.
        binding.root.setOnClickListener { actionProcessor.handle(item.defaultEvent) }
    }
}
