package app.order.tracking

import app.mapper2.LocationMapperHolder
import app.mapper2.StockDataMapper
import concurrent.zip.MappedSingle
import orders.OrderRepository
import order.OrderApiHolder

class OrderTrackingRepository(
    private val networkSource: OrderApiHolder,
    val orderStatusMapper: StockDataMapper,
    private val orderDeliveryGeoInfoMapper: @JvmSuppressWildcards LocationMapperHolder,
) : OrderRepository {

    /**
     * Each call builds a new MappedSingle over getOrder for this orderCode, mapped by the delivery
     * geo info mapper.
     */
    fun observeOrder(orderCode: String): MappedSingle<*> {
        return MappedSingle(
            networkSource
                .orderApi
                .getOrder(orderCode),
            { orderDeliveryGeoInfoMapper.apply(it) },
            1,
        )
    }
}
