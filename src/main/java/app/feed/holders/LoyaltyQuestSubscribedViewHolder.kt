/*
 * Shows the loyalty quest widget for subscribed users: bind casts the item to
 * QuestLoyaltyWidgetUiModel, gives the view its SubscribedDetails and sets an ItemClickListener of
 * type 1 on the root.
 */
package app.feed.holders

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.feed.ui.SubscribedDetails
import app.home.widgets.QuestLoyaltyWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemLoyaltyQuestSubscribedViewBinding
import ru.av.vkusomania.R

class LoyaltyQuestSubscribedViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    viewRes = R.layout.item_loyalty_quest_subscribed_view,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding by ViewBindingProperty { viewHolder: LoyaltyQuestSubscribedViewHolder ->
        ItemLoyaltyQuestSubscribedViewBinding.bind(viewHolder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as QuestLoyaltyWidgetUiModel

        with(binding) {
            // The adapter sends only SubscribedDetails models here; with any other detail type as?
            // would yield null and the view would get a null model.
            questSubscribedWidgetView.uiModel = item.widgetUiModel as? SubscribedDetails

            root.setOnClickListener(ItemClickListener(1, this@LoyaltyQuestSubscribedViewHolder, item))
        }
    }
}
