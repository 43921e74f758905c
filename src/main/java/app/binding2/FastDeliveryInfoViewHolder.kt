/*
 * Fills the fast-delivery card. bind casts the item to FastDeliveryInfo, rounds the card and
 * copies the order number, description, label, delivery date and progress status into the views.
 * Every field is set on every bind, so a recycled card keeps nothing from its previous item.
 */
package app.binding2

import android.view.ViewGroup
import adapter.ActionViewHolder
import ru.av.vkusomania.databinding.ItemOrderDetailsFastDeliveryInfoBinding as FastDeliveryInfoBinding
import app.events2.EventHandler
import app.order.ui.FastDeliveryInfo
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import utils.applyCornerRadius

class FastDeliveryInfoViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_order_details_fast_delivery_info, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: FastDeliveryInfoViewHolder ->
        FastDeliveryInfoBinding.bind(holder.itemView)
    }

    override fun bind(items: List<Any?>?, item: Any) {
        item as FastDeliveryInfo
        with(binding) {
            root.applyCornerRadius(R.dimen.corner_radius_16, 6)
            // The order number is passed as the argument of the header's format string resource.
            header.text = root.context.getString(R.string.order_details_order_number_header, item.orderNumber)
            description.text = item.description
            label.uiModel = item.label
            deliveryDate.text = item.orderDeliveryDate
            progress.state = item.orderDeliveryProgressStatus
        }
    }
}
