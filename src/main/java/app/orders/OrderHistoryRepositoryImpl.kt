package app.orders

import app.orders2.OrderDetailsMappers
import app.orders2.OrderMapper
import app.orders2.OrderMappers
import app.orders3.OrderProcessingState
import app.order.Order
import orderhistory.OrderHistoryApiHolder
import orderhistory.OrderHistoryNetworkSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class OrderHistoryRepositoryImpl(
    val dataSource: OrderHistoryNetworkSource,
    private val activeOrderMemorySource: OrderProcessingState,
    private val orderMapper: OrderMapper,
    private val onlineOrderMapper: OrderMappers,
    private val offlineOrderMapper: OrderDetailsMappers,
) : OrderHistoryRepository {

    /** The active-order flag (the main and profile screens read it under both names). */
    val cache: OrderProcessingState get() = activeOrderMemorySource
    val activeOrderStore: OrderProcessingState get() = activeOrderMemorySource

    /**
     * Writes only the in-memory processing flag. The network source and mappers take no part in
     * this call.
     */
    fun updateActiveOrder(state: Boolean): Completable {
        return activeOrderMemorySource.setProcessingState(state)
    }

    /**
     * A page of the history (pages count from 0) of the orders of [type] (ALL, ONLINE or OFFLINE), newest first,
     * mapped to the domain's orders.
     */
    fun getOrderHistory(page: Int, type: String): Single<List<Order>> =
        (dataSource as OrderHistoryApiHolder).orderHistoryApi.getOrderHistory(page, type)
            .map { orders -> orders.map(orderMapper::mapOrder) }
}
