package app.feed.holders

import android.view.View
import app.home.widgets.QuestLoyaltyWidgetUiModel
import app.main.actions.QuestWidgetClicked

/**
 * The feed holders' click listener by [type] (the last order's is [ItemClickListener2]): the tap on [target]'s view sends
 * the action of [item]. Type 1: a joined quest's card ([LoyaltyQuestSubscribedViewHolder]) opens its quest.
 */
class ItemClickListener(
    private val type: Int,
    private val target: Any,
    private val item: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            1 -> (target as LoyaltyQuestSubscribedViewHolder).actionProcessor
                .handle(QuestWidgetClicked((item as QuestLoyaltyWidgetUiModel).widgetUiModel.id))
        }
    }
}
