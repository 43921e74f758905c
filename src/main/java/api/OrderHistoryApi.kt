/*
 * Pages through order history by page number and type, and fetches one order's details by id; each
 * page is a plain list.
 */
package api

import app.order.summary.OrderShortNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.av.data.source.network.models.orderhistory.details.OrderDetailsNetworkData

interface OrderHistoryApi {

    @GET("v2/order/history")
    fun getOrderHistory(@Query("pageNumber") pageNumber: Int, @Query("type") type: String): Single<List<OrderShortNetworkData>>

    @GET("v2/order/history/{id}")
    fun getOrderHistoryDetails(@Path("id") orderId: String): Single<OrderDetailsNetworkData>
}
