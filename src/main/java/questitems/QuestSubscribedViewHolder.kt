/*
 * Shows a SubscribedUiModel in a list row inflated from item_quest_subscribed_view and reports
 * taps to the EventHandler. Rebinding replaces the click listener, so a reused row reports its
 * latest model.
 */
package questitems

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import adapter.ActionViewHolder

import app.events2.EventHandler

import app.feed.ui.SubscribedUiModel

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemQuestSubscribedViewBinding

import ru.av.vkusomania.R

class QuestSubscribedViewHolder(parent: ViewGroup, actionProcessor: EventHandler) : ActionViewHolder(
    R.layout.item_quest_subscribed_view,
    parent,
    actionProcessor
) {

    private val binding by viewBinding(ItemQuestSubscribedViewBinding::bind)

    override fun bind(payloads: List<Any?>?, model: Any) {
        // Any other model type throws ClassCastException. The payloads are not read, so each bind
        // refreshes the whole row.
        model as SubscribedUiModel
        with(binding) {
            subscribedView.uiModel = model
            root.setOnClickListener { actionProcessor.handle(ClickOnSubscribed(item = model)) }
        }
    }
}
