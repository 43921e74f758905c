/*
 * Binds the feed's search widget. The widget gets the card ui model, and its actions pass through
 * confirmActionMapper before reaching the feed processor.
 */
package app.feed.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.CarouselActionHandler
import actions.EventProcessor
import app.home.widgets.SearchWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemSearchWidgetBinding
import ru.av.vkusomania.R

class SearchWidgetViewHolder(
    viewGroup: ViewGroup,
    private val feedActionProcessor: EventProcessor,
) : BaseViewHolder(viewGroup, R.layout.item_search_widget) {

    private val binding by viewBinding(ItemSearchWidgetBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        (item as SearchWidgetUiModel).run {
            binding.widget.apply {
                uiModel = item.cardUiModel
                // A new handler is built on every bind and replaces the one set before, so the
                // widget only sends through the handler from its latest bind.
                actionProcessor = CarouselActionHandler(feedActionProcessor, ::confirmActionMapper)
            }
        }
    }
}
