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
import helpers.NavigationHelper
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.orderhistory.databinding.ItemOnlineOrderBinding
import ru.av.vkusomania.R

internal class OnlineOrderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    OrderViewHolder(R.layout.item_online_order, parent, actionProcessor) {

    private val binding by ViewBindingProperty { ItemOnlineOrderBinding.bind(it) }

    override fun bind(payloads: List<Any>, item: Any) {
        // Only OnlineOrder items are accepted; any other type throws ClassCastException.
        item as OnlineOrder
        super.bind(item)

        binding.orderStatusImageView.also { imageView ->
            val orderStatus = item.orderStatus
            imageView.setImageResource(orderStatus.iconResId)

            // The same status type tints both the icon and the status text, so their colours
            // always match.
            val orderStateColor = orderStatus.statusType
            imageView.imageTintList =
                ColorStateList.valueOf(NavigationHelper.compatColor(orderStateColor, imageView.context))
        }

        binding.orderStatusTextView.run {
            text = item.statusText
            setTextColor(NavigationHelper.compatColor(item.orderStatus.statusType, context))
        }

        with(binding) {
            // The map link is shown only while an express delivery order is in delivery.
            textViewShowOnMap.isVisible =
                item.orderStatus == OrderStatus.DELIVERY && item.pickupType == PickupType.EXPRESS_DELIVERY

            val dateView = orderDateView
            // The binding exposes this view as nullable, so it exists in only some layout
            // variants.
            if (dateView != null) {
                // The time is written only when it is non-empty and the order is not unpaid.
                // Otherwise the view's current text is left unchanged.
                if (item.orderTime.isNullOrEmpty().not() && item.orderStatus != OrderStatus.UNPAID) {
                    dateView.text = item.orderTime
                }
                dateView.setTextAppearance(item.orderDateTextAppearance)
                val dateContext: Context? = dateView.context
                if (dateContext != null) {
                    dateView.setTextColor(ContextCompat.getColor(dateContext, item.orderTimeFont))
                }
            }

            buttonSelvoDor.apply {
                isVisible = item.canReorder
                // The listener is replaced on every bind, so a click always reports the item
                // currently bound.
                setOnClickListener(ActionClickListener(0, this@OnlineOrderViewHolder, item))
            }
        }
    }
}
