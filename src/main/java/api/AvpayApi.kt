package api

import app.order2.PaymentDetails
import io.reactivex.rxjava3.core.Single
import payment.PaymentMethodNetworkData
import payment.PaymentTokenNetworkData
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AvpayApi {

    /** The methods offered for an order, or for the cart at checkout when [orderCode] is null (left out). */
    @GET("avpay/paymentMethods")
    fun getPaymentMethods(@Query("orderCode") orderCode: String?): Single<List<PaymentMethodNetworkData>>

    /**
     * The names cross over: methodPaymentToken is sent as "paymentToken" and paymentToken as
     * "securePay". Null values are omitted.
     */
    @POST("avpay/{orderCode}/executePayment")
    fun executePayment(@Path("orderCode") orderCode: String,
                       @Query("paymentCode") paymentCode: String?,
                       @Query("paymentToken") methodPaymentToken: String?,
                       @Query("securePay") paymentToken: String?): Single<PaymentDetails>

    @GET("v2/avpay/paymentTokens")
    fun getPaymentTokens(): Single<List<PaymentTokenNetworkData>>
}
