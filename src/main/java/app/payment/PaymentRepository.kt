package app.payment

import app.order2.PaymentDetails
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

    fun loadPaymentToken(orderCode: String, paymentCode: String, userId: String?, paymentId: String?, paymentType: PaymentType): Single<PaymentDetails> {

        // userId and paymentId may be null and are passed through as they are. paymentType is not
        // sent to the API and only guides mapping of the response.
        return networkSource.paymentApi.getPaymentDetails(orderCode, paymentCode, userId, paymentId).map {
            paymentDetailsMapper.mapPaymentDetails(it, paymentType)
        }

    }

}
