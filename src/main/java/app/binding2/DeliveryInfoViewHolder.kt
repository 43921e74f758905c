/*
 * Fills the delivery-state card of the order details. bind casts the item to DeliveryState, rounds
 * the card and copies the order number, description, date text and label into the bound views. The
 * cast throws ClassCastException if the adapter passes any other type.
 */
package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsDeliveryInfoBinding as DeliveryInfoBinding
import app.events2.EventHandler
import app.order.ui.DeliveryState
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import utils.applyCornerRadius

class DeliveryInfoViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_delivery_info, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: DeliveryInfoViewHolder ->
        DeliveryInfoBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as DeliveryState
        with(binding) {
            root.applyCornerRadius(R.dimen.corner_radius_16, 6)
            header.text = root.context.getString(
                R.string.order_details_order_number_header, item.orderNumber
            )
            description.text = item.description
            // Falls back to dateText when displayPickupDateText is null or empty. For example, ""
            // shows dateText, while a non-empty value is shown as it is.
            pickupDate.text = if (item.displayPickupDateText.isNullOrEmpty()) {
                item.dateText
            } else {
                item.displayPickupDateText
            }
            banner.uiModel = item.label
        }
    }
}
