package api

import app.valnonor.ValnoNorNetworkData
import app.order2.DeliveryGeoNetworkData
import app.order2.NetworkStockData
import app.order2.OrderCreateResponse
import bh.a_2
import bh.t_2
import app.annotations.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    @GET("orders/valnonor")
    fun getValnoNor(@Query("orderNumber") orderNumber: String): t_2<ValnoNorNetworkData>

    @GET("orders/status/{code}")
    fun getOrderStatus(@Path("code") orderCode: String): t_2<NetworkStockData>

    /**
     * A null paymentCode leaves the parameter out entirely.
     */
    @POST("checkout/updatepaymentmethod")
    fun updatePaymentMethod(@Query("paymentCode") paymentCode: String?): a_2

    /**
     * Returns the same data type as getOrderStatus.
     */
    @POST("v1/orders/{code}/inShopNotification/send")
    fun sendInShopNotification(@Path("code") orderCode: String): t_2<NetworkStockData>

    @POST("checkout/placeOrder")
    fun placeOrder(): t_2<OrderCreateResponse>

    @GET("orders/deliveryGeo/{code}")
    fun getDeliveryGeo(@Path("code") orderCode: String): t_2<DeliveryGeoNetworkData>
}
