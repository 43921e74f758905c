/*
 * Action carrying one order item; data class equality compares that item.
 */
package app.events6

import app.order.model.OrderItem

data class OrderItemClicked(val orderItem: OrderItem) : BaseAction()
