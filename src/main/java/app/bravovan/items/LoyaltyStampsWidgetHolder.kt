/*
 * View holder that shows a stamps widget item in the loyalty stamps layout. It hands the item's
 * model to the widget view and sends the item's default event through the shared handler when the
 * widget is clicked.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.blocks.StampsWidgetUiModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemLoyaltyStampsWidgetBinding
import ru.av.vkusomania.R

class LoyaltyStampsWidgetHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    R.layout.item_loyalty_stamps_widget,
    parent,
    actionProcessor
) {
    val binding: ItemLoyaltyStampsWidgetBinding by ViewBindingProperty { holder: LoyaltyStampsWidgetHolder ->
        ItemLoyaltyStampsWidgetBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        // Any other item type throws here; after the cast, the item is used as a stamps model.
        item as StampsWidgetUiModel

        binding.stampsWidget.uiModel = item.stampsWidgetUiModel
        // The listener is set again on each bind, so a recycled holder sends the event of the item
        // it shows now.
        binding.stampsWidget.setOnClickListener {
            actionProcessor.handle(item.defaultEvent)
        }
    }
}
