/*
 * Order calls: the checkout payment method and order placement, then status, geo info and the
 * in-shop notification for each order code. placeOrder takes no argument, so its request carries
 * nothing about the order itself. A null paymentCode leaves that query out.
 */
package api

import app.valnonor.ValnoNorNetworkData
import app.order2.OrderDeliveryGeoInfo
import app.order2.NetworkStockData
import app.order2.OrderCreateResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    @GET("orders/valnonor")
    fun getValnoNor(@Query("orderNumber") orderNumber: String): Single<ValnoNorNetworkData>

    @GET("orders/status/{code}")
    fun getOrderStatus(@Path("code") orderCode: String): Single<NetworkStockData>

    @POST("checkout/updatepaymentmethod")
    fun updatePaymentMethod(@Query("paymentCode") paymentCode: String?): Completable

    /**
     * Sending the notification answers the same stock data type as getOrderStatus.
     */
    @POST("v1/orders/{code}/inShopNotification/send")
    fun sendInShopNotification(@Path("code") orderCode: String): Single<NetworkStockData>

    @POST("checkout/placeOrder")
    fun placeOrder(): Single<OrderCreateResponse>

    @GET("orders/deliveryGeo/{code}")
    fun getDeliveryGeo(@Path("code") orderCode: String): Single<OrderDeliveryGeoInfo>
}
