/*
 * Shows the anniversary widget in a feed list: each bind hands the item's ui model to the widget
 * view and makes a tap anywhere on the row send OpenAnniversarySpecialMenu to the injected
 * handler.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.home.widgets.AnniversaryWidgetUiModel
import ru.av.vkusomania.databinding.ItemMainAvAnniversaryWidgetBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class AnniversaryWidgetViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_main_av_anniversary_widget) {

    private val binding by ViewBindingProperty { holder: AnniversaryWidgetViewHolder ->
        ItemMainAvAnniversaryWidgetBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        with(binding) {
            (item as AnniversaryWidgetUiModel)

            anniversaryWidget.uiModel = item.uiModel
            root.setOnClickListener {
                // The URL comes from the item of this bind, and rebinding a recycled holder
                // replaces the listener, so a tap reports the current item.
                actionProcessor.handle(OpenAnniversarySpecialMenu(item.savedSpecialMenuUrl))
            }
        }
    }

}
