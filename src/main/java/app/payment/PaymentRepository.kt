package app.payment

import app.payment5.PaymentMethod
import app.payment5.PaymentResult2
import app.payment5.PaymentToken
import app.payment4.PaymentApiHolder
import app.payment5.PaymentType
import io.reactivex.rxjava3.core.Single
import contracts.PaymentRepositoryContract
import paymentmapper.PaymentDetailsMapper
import paymentmapper.PaymentMappers
import paymentmapper.PaymentMethodMapper

internal class PaymentRepository(
    val networkSource: PaymentApiHolder,
    val paymentTokenMapper: PaymentMappers,
    val paymentMethodsMapper: PaymentMethodMapper,
    val paymentDetailsMapper: PaymentDetailsMapper
) : PaymentRepositoryContract {

    fun loadPaymentToken(orderCode: String, paymentCode: String, userId: String?, paymentId: String?, paymentType: PaymentType): Single<PaymentResult2> {

        // userId and paymentId may be null and are passed through as they are. paymentType is not
        // sent to the API and only guides mapping of the response.
        return networkSource.paymentApi.getPaymentDetails(orderCode, paymentCode, userId, paymentId).map {
            paymentDetailsMapper.mapPaymentDetails(it, paymentType)
        }

    }

    /** The methods the server offers for the order; one this app does not know (or SberPay without its SDK) is left out. */
    @Suppress("UNCHECKED_CAST")
    override fun getOrderPaymentMethods(orderCode: String): Single<List<PaymentMethod>> =
        networkSource.paymentApi.getOrderPaymentMethods(orderCode).map(PaymentMethodsMapFunction(this, 0)).map { it as List<PaymentMethod> }

    /** The user's saved cards; a card whose method is unknown is left out, an unknown brand is UNKNOWN. */
    @Suppress("UNCHECKED_CAST")
    override fun getPaymentTokens(): Single<List<PaymentToken>> =
        networkSource.paymentApi.getPaymentTokens().map(PaymentMethodsMapFunction(this, 1)).map { it as List<PaymentToken> }

    /** Pays the order with [paymentCode], a saved card by its [tokenId]. */
    override fun payForOrder(orderCode: String, paymentCode: String?, tokenId: String?, cryptogram: String?, paymentType: PaymentType): Single<PaymentResult2> =
        loadPaymentToken(orderCode, paymentCode.orEmpty(), null, tokenId, paymentType)
}
