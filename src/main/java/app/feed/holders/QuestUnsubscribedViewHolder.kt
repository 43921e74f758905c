/*
 * Binds the quest loyalty card for users who are not subscribed. The widget gets the details only
 * when they are UnsubscribedDetails. A tap on the card sends QuestWidgetClicked with the quest's
 * id to the processor that ActionViewHolder received at construction.
 */
package app.feed.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import actions.EventProcessor
import app.feed.ui.UnsubscribedDetails
import app.home.widgets.QuestLoyaltyWidgetUiModel
import app.main.actions.QuestWidgetClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemLoyaltyQuestUnsubscribedViewBinding
import ru.av.vkusomania.R

internal class QuestUnsubscribedViewHolder(
    parent: ViewGroup,
    actionProcessor: EventProcessor,
) : ActionViewHolder(R.layout.item_loyalty_quest_unsubscribed_view, parent, actionProcessor) {

    private val binding by viewBinding(ItemLoyaltyQuestUnsubscribedViewBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        (item as QuestLoyaltyWidgetUiModel).run {
            // The safe cast sets the widget's model to null when the details are of any other
            // kind, while the click below still reads the id from widgetUiModel.
            binding.widget.uiModel = (widgetUiModel as? UnsubscribedDetails)
            // Any tap on the card opens the quest, where the user joins it.
            binding.root.setOnClickListener { actionProcessor.handle(QuestWidgetClicked(widgetUiModel.id)) }
        }
    }
}
