/*
 * Shows the loyalty widget to users who are not yet subscribed, inside a feed list. bind hands the
 * widget its ui model and an action handler, and eventHandlerMapper turns the widget's events into
 * feed actions. The handler is built once per holder from the processor given at construction, so
 * every bind reuses the same mapping.
 */
package app.feed.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.Action2
import app.events2.EventHandler
import app.events3.WidgetClickedEvent
import app.loyalty9.OnLoyaltyWidgetClick
import app.events2.CarouselActionHandler
import app.blocks.LoyaltyUnsubscribedWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemLoyaltyUnsubscribedWidgetBinding
import ru.av.vkusomania.R

class LoyaltyUnsubscribedViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_loyalty_unsubscribed_widget, parent, actionProcessor) {

    private val binding by viewBinding(ItemLoyaltyUnsubscribedWidgetBinding::bind)
    /**
     * Created once with the holder, and the function reference keeps the mapping in one place for
     * every item bound.
     */
    private val actionHandler = CarouselActionHandler(actionProcessor, ::eventHandlerMapper)

    /**
     * The item must be a LoyaltyUnsubscribedWidgetUiModel, and any other type throws a
     * ClassCastException from the cast.
     */
    override fun bind(list: List<Any?>?, item: Any) {
        (item as LoyaltyUnsubscribedWidgetUiModel).run {
            binding.widget.apply {
                uiModel = item.uiModel
                actionProcessor = actionHandler
            }
        }
    }
}

/** The widget's tap (WidgetClickedEvent) is the feed's OnLoyaltyWidgetClick; other actions are dropped. */
internal fun eventHandlerMapper(action: Action2): Any? =
    (action as? WidgetClickedEvent)?.let { OnLoyaltyWidgetClick(it.widget) }
