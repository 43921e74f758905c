/*
 * Feed row for the stamps widget: bind passes the widget's ui model to the view and makes a tap on
 * it send OpenStampsProgressInfo.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.home.widgets.StampsWidgetUiModel
import ru.av.vkusomania.databinding.ItemMainFeedStampsWidgetBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class StampsWidgetViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_main_feed_stamps_widget) {

    private val binding by ViewBindingProperty { holder: StampsWidgetViewHolder ->
        ItemMainFeedStampsWidgetBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        val model = item as StampsWidgetUiModel
        binding.mainFeedStampsWidget.uiModel = model.widgetUiModel
        binding.mainFeedStampsWidget.setOnClickListener {
            // The whole model captured at this bind is sent, not only its widget part, and
            // rebinding replaces the listener.
            actionProcessor.handle(OpenStampsProgressInfo(model))
        }
    }

}
