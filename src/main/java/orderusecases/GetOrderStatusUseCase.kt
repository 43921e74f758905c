package orderusecases

import app.orders.OrderHistoryRepository
import app.orders4.OrderStatus
import io.reactivex.rxjava3.core.Single
import orders.OrderRepository

/** A placed order's status by its code; the order history repository rides along for the screen's follow-up steps. */
class GetOrderStatusUseCase(val repository: OrderRepository, val orderHistoryRepository: OrderHistoryRepository) {
    operator fun invoke(orderCode: String): Single<OrderStatus> = repository.getOrderStatus(orderCode)
}
