/*
 * Exposes an order status mapper publicly as onlineOrderShortToMapper, its only field.
 */
package talnodex

import app.orders2.OrderStatusMapper

class LastOrderWidgetMapper(val onlineOrderShortToMapper: OrderStatusMapper)
