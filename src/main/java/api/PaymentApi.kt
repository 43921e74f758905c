package api

import app.order2.PaymentDetails
import io.reactivex.rxjava3.core.Single
import payment.PaymentMethodNetworkData
import payment.PaymentTokenNetworkData
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Paying for a placed order: the methods offered for it, the user's saved cards, and the payment. */
interface PaymentApi {

    @GET("orders/{code}/paymentMethods")
    fun getOrderPaymentMethods(@Path("code") orderCode: String): Single<List<PaymentMethodNetworkData>>

    @GET("payment/tokens")
    fun getPaymentTokens(): Single<List<PaymentTokenNetworkData>>

    /** Pays [orderCode] with [paymentCode] (a saved card by [paymentId]); a null parameter is left out. */
    @POST("orders/{code}/pay")
    fun getPaymentDetails(
        @Path("code") orderCode: String,
        @Query("paymentCode") paymentCode: String,
        @Query("userId") userId: String?,
        @Query("paymentId") paymentId: String?,
    ): Single<PaymentDetails>
}
