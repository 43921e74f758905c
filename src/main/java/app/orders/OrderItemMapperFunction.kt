/*
 * Wraps OrderMapper as a Kotlin function type, so each OrderShortNetworkData passed in is turned
 * into an OrderItem by the mapper.
 */
package app.orders

import app.order.OrderItem
import app.order.summary.OrderShortNetworkData
import app.orders2.OrderMapper

class OrderItemMapperFunction(private val orderMapper: OrderMapper) : (OrderShortNetworkData) -> OrderItem {
    override fun invoke(networkData: OrderShortNetworkData): OrderItem {
        return orderMapper.invoke(networkData)
    }
}
