/*
 * Shows the help block: bind casts the item to HelpBlockUiModel, passes its helpWidgetUiModel to
 * the view, and gives the view a CarouselActionHandler pairing the feed handler with a kind-1
 * PreloadingFunction, which turns an action button click into an OnLinkClicked action and tracks
 * an FAQ deep link click.
 */
package app.feed.holders

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.home.widgets.HelpBlockUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.feed.databinding.ItemHelpWidgetBinding
import ru.av.vkusomania.R

class HelpWidgetViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_help_widget) {

    private val binding by ViewBindingProperty { viewHolder: HelpWidgetViewHolder ->
        ItemHelpWidgetBinding.bind(viewHolder.itemView)
    }

    override fun bind(payloads: MutableList<Any>, item: Any) {
        val widget = item as HelpBlockUiModel
        with(binding) {
            melnoVikView.setUiModel(widget.helpWidgetUiModel)
            melnoVikView.setActionProcessor(
                CarouselActionHandler(actionProcessor, PreloadingFunction(this@HelpWidgetViewHolder, 1))
            )
        }
    }
}
