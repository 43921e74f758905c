/*
 * Binds an online order row on top of the shared fields from OrderViewHolder. The order status
 * sets the icon, the text and both colours; the row also shows a map link, a pickup date line and
 * the customer-in-store button. The button sends the same event as type 0 of ActionClickListener.
 */
package orderhistory.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.order.model.OnlineOrder
import app.order.ui.PickupType
import app.order.OrderStatus
import app.order.iconResId
import app.order.statusType
import app.events6.CustomerInStoreItemClicked
import helpers.NavigationHelper
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemOnlineOrderBinding
import ru.av.vkusomania.R

class OnlineOrderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    OrderViewHolder(R.layout.item_online_order, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: OnlineOrderViewHolder -> ItemOnlineOrderBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as OnlineOrder
        super.bind(item)

        binding.orderStatusImageView.also { imageView ->
            val orderStatus = item.status
            imageView.setImageResource(orderStatus.iconResId)

            // The status type is turned into a colour through NavigationHelper.compatColor and
            // used for both the icon tint and the status text, so the two always match.
            val orderStateColor = orderStatus.statusType
            imageView.imageTintList =
                ColorStateList.valueOf(NavigationHelper.compatColor(orderStateColor, imageView.context))
        }

        binding.orderStatusTextView.run {
            text = item.orderStatusDisplayMessage
            setTextColor(NavigationHelper.compatColor(item.status.statusType, context))
        }

        with(binding) {
            // The map link is shown only for an express delivery order that is in DELIVERY status;
            // every other pair hides it.
            textViewShowOnMap.isVisible =
                item.status == OrderStatus.DELIVERY && item.deliveryType == PickupType.EXPRESS_DELIVERY

            val dateView = orderDateView
            // orderDateView can be null in this binding, and then the whole date block is skipped.
            if (dateView != null) {
                // The time is written only when it is non-empty and the order is not unpaid.
                // Otherwise the view's text is cleared.
                if (item.displayPickupDateText.isNullOrEmpty().not() && item.status != OrderStatus.UNPAID) {
                    dateView.text = item.displayPickupDateText
                } else {
                    dateView.text = null
                }
                // The style is applied before the colour because setTextAppearance can also set a
                // text colour; setting the colour afterwards makes sure the item's colour wins.
                dateView.setTextAppearance(item.orderDateTextStyleId)
                val dateContext: Context? = dateView.context
                if (dateContext != null) {
                    dateView.setTextColor(ContextCompat.getColor(dateContext, item.orderDateTextColorResId))
                }
            }

            buttonSelvoDor.apply {
                isVisible = item.isCustomerInStoreButtonVisible
                // A new listener is set on every bind and replaces the old one, so a recycled
                // holder sends the item it last bound.
                setOnClickListener { actionProcessor.handle(CustomerInStoreItemClicked(item)) }
            }
        }
    }
}
