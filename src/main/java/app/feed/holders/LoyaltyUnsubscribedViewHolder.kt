package app.feed.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.CarouselActionHandler
import actions.EventProcessor
import app.home.widgets.LoyaltyUnsubscribedWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemLoyaltyUnsubscribedWidgetBinding
import ru.av.vkusomania.R

class LoyaltyUnsubscribedViewHolder(
    parent: ViewGroup,
    actionProcessor: EventProcessor,
) : BaseViewHolder(parent, R.layout.item_loyalty_unsubscribed_widget) {

    private val binding by viewBinding(ItemLoyaltyUnsubscribedWidgetBinding::bind)
    /**
     * Created once per holder and reused on every bind; it wraps actionProcessor with
     * eventHandlerMapper.
     */
    private val actionHandler = CarouselActionHandler(actionProcessor, ::eventHandlerMapper)

    override fun bind(list: List<Any?>, item: Any) {
        (item as LoyaltyUnsubscribedWidgetUiModel).run {
            // Only the inner uiModel goes to the widget; the outer model just decides, through the
            // cast, that this holder applies.
            binding.widget.apply {
                uiModel = item.uiModel
                actionProcessor = actionHandler
            }
        }
    }
}
