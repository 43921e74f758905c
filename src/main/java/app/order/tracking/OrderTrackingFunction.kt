/*
 * An RxJava Function that turns network stock data into an OrderStatus through the repository's
 * orderStatusMapper; the repository creates it with kind 0.
 */
package app.order.tracking

import app.order2.NetworkStockData
import app.orders4.OrderStatus
import io.reactivex.rxjava3.functions.Function

class OrderTrackingFunction(
    private val tracker: OrderTrackingRepository,
    private val kind: Int,
) : Function<NetworkStockData, OrderStatus> {

    // Every kind maps through the order status mapper.
    override fun apply(response: NetworkStockData): OrderStatus {
        return when (kind) {
            0 -> response.mapResponse()
            else -> response.mapResponse()
        }
    }

    private fun NetworkStockData.mapResponse(): OrderStatus {
        return with(tracker) {
            // this@mapResponse refers to the response data, because inside with the plain this is
            // the repository.
            orderStatusMapper.toResult(this@mapResponse)
        }
    }
}
