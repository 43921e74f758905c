package app.payment

import app.payment5.CardType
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
    override fun getOrderPaymentMethods(orderCode: String): Single<List<PaymentMethod>> =
        networkSource.paymentApi.getOrderPaymentMethods(orderCode).map { list -> list.mapNotNull(paymentMethodsMapper::toPaymentMethod) }

    /** The user's saved cards; a card whose method is unknown is left out, an unknown brand is UNKNOWN. */
    override fun getPaymentTokens(): Single<List<PaymentToken>> =
        networkSource.paymentApi.getPaymentTokens().map { list ->
            list.mapNotNull { token ->
                val method = token.paymentMethod?.let(paymentTokenMapper.methodMapper::toPaymentMethod) ?: return@mapNotNull null
                PaymentToken(
                    token.tokenId ?: return@mapNotNull null,
                    token.bankName,
                    token.title,
                    method,
                    CardType.values().firstOrNull { it.name.equals(token.type, ignoreCase = true) } ?: CardType.UNKNOWN,
                    token.bankId,
                    token.entityInfo,
                )
            }
        }

    /** Pays the order with [paymentCode], a saved card by its [tokenId]. */
    override fun payForOrder(orderCode: String, paymentCode: String?, tokenId: String?, cryptogram: String?, paymentType: PaymentType): Single<PaymentResult2> =
        loadPaymentToken(orderCode, paymentCode.orEmpty(), null, tokenId, paymentType)
}
