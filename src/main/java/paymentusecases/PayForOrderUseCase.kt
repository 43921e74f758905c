package paymentusecases

import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.payment5.PaymentResult2
import app.payment5.PaymentType
import contracts.PaymentRepositoryContract
import io.reactivex.rxjava3.core.Single

/**
 * Pays for a placed order; on success the payment type is kept (once) for the confirmed order's
 * analytics event, which the order status screen reads.
 */
class PayForOrderUseCase(val repository: PaymentRepositoryContract) {
    operator fun invoke(
        orderCode: String,
        paymentCode: String?,
        tokenId: String?,
        cryptogram: String?,
        paymentType: PaymentType,
    ): Single<PaymentResult2> = repository.payForOrder(orderCode, paymentCode, tokenId, cryptogram, paymentType)
        .doOnSuccess { AnalyticsFieldStore.put(AnalyticsEvent.EXECUTED_PAYMENT_TYPE, paymentType, true) }
}
