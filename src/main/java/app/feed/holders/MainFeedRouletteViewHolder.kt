/*
 * Binds the roulette widget in the main feed. bind gives the widget its ui model and makes a tap
 * send a RouletteWidgetClicked, carrying that model's link, to the feed's processor.
 */
package app.feed.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.main.actions.RouletteWidgetClicked

import android.view.ViewGroup
import adapter.BaseViewHolder
import actions.EventProcessor
import app.home.widgets.CustomWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemMainFeedRouletteWidgetBinding
import ru.av.vkusomania.R

class MainFeedRouletteViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventProcessor,
) : BaseViewHolder(parent, R.layout.item_main_feed_roulette_widget) {

    private val binding by viewBinding(ItemMainFeedRouletteWidgetBinding::bind)

    /**
     * Each bind replaces the root's click listener, so a recycled holder sends the link of the
     * item bound last and not an earlier one. An item that is not a CustomWidgetUiModel fails the
     * cast.
     */
    override fun bind(list: List<Any?>?, item: Any) {
        (item as CustomWidgetUiModel).run {
            with(binding) {
                widget.uiModel = item.uiModel
                // The listener is on the root, so a tap anywhere sends the roulette's link.
                root.setOnClickListener {
                    actionProcessor.process(RouletteWidgetClicked(item.uiModel.link))
                }
            }
        }
    }
}
