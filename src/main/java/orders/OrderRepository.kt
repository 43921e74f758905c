package orders

import app.orders4.OrderStatus
import io.reactivex.rxjava3.core.Single

/** The placed orders' repository: an order's status by its code (the order status screen polls it). */
interface OrderRepository {
    fun getOrderStatus(orderCode: String): Single<OrderStatus>
}
