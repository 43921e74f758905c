package paymentusecases

import app.payment5.PaymentMethod
import contracts.PaymentRepositoryContract
import io.reactivex.rxjava3.core.Single

/** The payment methods the server offers for a placed, unpaid order. */
class GetOrderPaymentMethodsUseCase(val repository: PaymentRepositoryContract) {
    operator fun invoke(orderCode: String): Single<List<PaymentMethod>> = repository.getOrderPaymentMethods(orderCode)
}
