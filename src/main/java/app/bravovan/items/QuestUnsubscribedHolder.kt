/*
 * View holder for an unsubscribed quest item. It puts the item's widget model into the
 * unsubscribed view and sends the item's default event when any part of the row is tapped.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.feed.ui.UnsubscribedDetails
import app.blocks.SingleUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemQuestUnsubscribedViewBinding
import ru.av.vkusomania.R

class QuestUnsubscribedHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(
    R.layout.item_quest_unsubscribed_view,
    parent,
    actionProcessor
) {
    val binding: ItemQuestUnsubscribedViewBinding by ViewBindingProperty { holder: QuestUnsubscribedHolder ->
        ItemQuestUnsubscribedViewBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as SingleUiModel

        // The safe cast gives null when the widget model is not an UnsubscribedDetails.
        binding.unsubscribedView.uiModel = item.widgetUiModel as? UnsubscribedDetails
        // A new listener on every bind keeps the event tied to the item bound now.
        binding.root.setOnClickListener { actionProcessor.handle(item.defaultEvent) }
    }
}
