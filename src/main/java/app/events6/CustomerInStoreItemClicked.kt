package app.events6

import app.order.model.OnlineOrder
import app.order.model.OrderItem

// Takes an online order but keeps it as a plain order item
class CustomerInStoreItemClicked(orderItem: OnlineOrder) : BaseAction() {
    val orderItem: OrderItem = orderItem

    /**
     * Events are equal when their order items are equal; hashCode uses the same item to stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerInStoreItemClicked) return false
        return orderItem == other.orderItem
    }

    override fun hashCode(): Int = orderItem.hashCode()

    override fun toString(): String = "CustomerInStoreItemClicked(orderItem=$orderItem)"
}
