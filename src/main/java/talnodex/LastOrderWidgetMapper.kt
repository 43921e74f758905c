package talnodex

import app.orders2.OrderStatusMapper

/**
 * Order status mapping goes through an OrderStatusMapper, exposed publicly here.
 */
class LastOrderTalnoDex(val onlineOrderShortToMapper: OrderStatusMapper)
