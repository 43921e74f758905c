/*
 * Base holder for order rows; each subclass supplies its own layout. It fills the order number,
 * date and price from an order item and reports clicks to the action processor.
 */
package orderhistory.adapter

import android.view.ViewGroup

import android.widget.TextView

import androidx.annotation.LayoutRes

import adapter.ActionViewHolder

import app.events2.EventHandler
import app.events6.OrderItemClicked

import app.order.model.OrderItem

import app.viewutils.setCornerRadius

import ru.av.vkusomania.R

import ru.av.widgets.priceview.PriceView

abstract class OrderViewHolder(
    @LayoutRes layoutId: Int,
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(layoutId, parent, actionProcessor) {

    /**
     * The lookups can return null, so a layout without one of these views skips that field in
     * bind.
     */
    private val orderNumberView: TextView? = itemView.findViewById(R.id.textViewOrderNumber)
    private val orderDateView: TextView? = itemView.findViewById(R.id.textViewOrderDate)
    private val priceView: PriceView? = itemView.findViewById(R.id.priceViewOrder)

    /**
     * The corners are rounded once, when the holder is created, not on each bind.
     */
    init {
        itemView.setCornerRadius(R.dimen.order_list_item_corner_radius)
    }

    fun bind(item: OrderItem) {
        orderNumberView?.text = item.orderNumberText
        orderDateView?.text = item.dateDisplayValue
        priceView?.uiModel = item.orderPrice

        // The listener is set again on each bind, so a recycled holder reports the item it
        // currently shows.
        itemView.setOnClickListener { actionProcessor.handle(OrderItemClicked(item)) }
    }
}
