/*
 * Renders the latest order card: bind derives one status colour for both the header text and the
 * status icon, fills the delivery and price fields, and shows or hides the in-store button, pay
 * button, map label, delivery group and unpaid description by order status and delivery type.
 * Clicks on the card and its two buttons go through ItemClickListener2 with types 0, 1 and 2,
 * which reach actionProcessor on this holder.
 */
package app.feed.holders

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.BaseViewHolder
import app.events2.EventHandler
import app.home.widgets.LastOrderWidgetUiModel
import app.order.DeliveryType
import extensions.resolveColor
import app.order.iconResId
import app.order.statusType
import ru.av.core.viewbindingpropertydelegate.getValue
import app.order.OrderStatus
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemLastOrderBinding
import ru.av.vkusomania.R
import utils.applyCornerRadius

/**
 * actionProcessor is public because ItemClickListener2 reads it from the holder when a click
 * fires.
 */
class LastOrderViewHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_last_order) {

    private val binding by ViewBindingProperty { viewHolder: LastOrderViewHolder ->
        ItemLastOrderBinding.bind(viewHolder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as LastOrderWidgetUiModel

        with(binding) {
            this.root.applyCornerRadius(R.dimen.corner_radius_16)

            val context = this.root.context

            val textColor = resolveColor(item.orderStatus.statusType, context)
            this.lastOrderTextViewHeader.apply {
                text = item.orderStatusDisplayMessage
                setTextColor(textColor)
            }

            lastOrderTextViewDeliveryTime.text = item.deliveryTime
            lastOrderTextViewDeliveryAddress.text = item.deliveryAddress

            lastOrderPriceView.uiModel = item.price

            this.root.setOnClickListener(ItemClickListener2(0, this@LastOrderViewHolder, item))

            lastOrderImageViewStartDrawable.setImageResource(item.orderStatus.iconResId)
            lastOrderImageViewStartDrawable.imageTintList = ColorStateList.valueOf(textColor)

            // Each visibility is set to true or false on every bind, because a recycled holder may
            // still show the previous order's buttons.
            buttonGetOrderInStore.isVisible = item.isGetOrderInStoreButtonVisible
            buttonGetOrderInStore.setOnClickListener(ItemClickListener2(1, this@LastOrderViewHolder, item))

            buttonPayLastOrder.isVisible = item.orderStatus == OrderStatus.UNPAID
            buttonPayLastOrder.setOnClickListener(ItemClickListener2(2, this@LastOrderViewHolder, item))

            // Shown only for express delivery in one of these six statuses; EXPRESS_DELIVERY with
            // DELIVERY shows it, while DELIVERY with any other delivery type hides it.
            textViewWatchOnMapLabel.isVisible = item.deliveryType == DeliveryType.EXPRESS_DELIVERY &&
                item.orderStatus in setOf(
                OrderStatus.PROCESSED,
                OrderStatus.ON_PICKING,
                OrderStatus.PACKAGED,
                OrderStatus.DELIVERY,
                OrderStatus.CREATED,
                OrderStatus.CANCELLING,
            )

            groupDeliveryInformation.isVisible = item.orderStatus != OrderStatus.UNPAID

            textViewOrderDescription.isVisible = item.orderStatus == OrderStatus.UNPAID
            val minutesToCancel = item.minutesToCancel
            // The text is formatted even while hidden: with minutesToCancel = 5 the scheme gets 5
            // and the plural form chosen for quantity 5.
            textViewOrderDescription.text = context.getString(
                R.string.last_order_unpaid_description_scheme,
                minutesToCancel,
                context.resources.getQuantityString(
                    R.plurals.last_order_minutes_plurals,
                    minutesToCancel
                )
            )
        }
    }
}
