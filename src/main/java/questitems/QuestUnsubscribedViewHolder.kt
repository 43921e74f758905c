/*
 * Shows an UnsubscribedDetails model in a list row inflated from item_quest_unsubscribed_view and
 * reports taps to the EventHandler. Each bind replaces the click listener, so a reused row sends
 * ClickOnUnsubscribed with its current model.
 */
package questitems

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import adapter.ActionViewHolder

import app.events2.EventHandler

import app.feed.ui.UnsubscribedDetails

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemQuestUnsubscribedViewBinding

import ru.av.vkusomania.R

class QuestUnsubscribedViewHolder(parent: ViewGroup, actionProcessor: EventHandler) : ActionViewHolder(
    R.layout.item_quest_unsubscribed_view,
    parent,
    actionProcessor
) {

    private val binding by viewBinding(ItemQuestUnsubscribedViewBinding::bind)

    override fun bind(payloads: List<Any?>?, model: Any) {
        // Any other model type throws ClassCastException. The payloads are not read, so each bind
        // redraws the whole row.
        model as UnsubscribedDetails
        with(binding) {
            unsubscribedView.uiModel = model
            root.setOnClickListener { actionProcessor.handle(ClickOnUnsubscribed(item = model)) }
        }
    }
}
