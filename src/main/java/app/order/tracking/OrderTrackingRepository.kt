/*
 * Requests an order's status and delivery geo info from the order API by order code; status
 * responses are mapped by OrderTrackingFunction and geo info by the injected location mapper.
 */
package app.order.tracking

import app.mapper2.LocationMapperHolder
import app.mapper2.StockDataMapper
import app.orders4.OrderStatus
import concurrent.zip.MappedSingle
import io.reactivex.rxjava3.core.Single
import orders.OrderRepository
import order.OrderApiHolder

class OrderTrackingRepository(
    private val networkSource: OrderApiHolder,
    val orderStatusMapper: StockDataMapper,
    private val orderDeliveryGeoInfoMapper: @JvmSuppressWildcards LocationMapperHolder,
) : OrderRepository {

    override fun getOrderStatus(orderCode: String): Single<OrderStatus> =
        networkSource.orderApi.getOrderStatus(orderCode).map(OrderTrackingFunction(this, 0))

    /**
     * Gives MappedSingle the raw delivery-geo request and a function that runs locationMapper on
     * its value.
     */
    fun observeOrder(orderCode: String): MappedSingle {
        return MappedSingle(
            networkSource
                .orderApi
                .getDeliveryGeo(orderCode),
            io.reactivex.rxjava3.functions.Function<app.order2.OrderDeliveryGeoInfo, Any> { orderDeliveryGeoInfoMapper.locationMapper.apply(it) },
            1,
        )
    }
}
