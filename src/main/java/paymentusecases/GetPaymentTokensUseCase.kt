package paymentusecases

import app.payment5.PaymentToken
import contracts.PaymentRepositoryContract
import io.reactivex.rxjava3.core.Single

/** The user's saved cards (payment tokens). */
class GetPaymentTokensUseCase(val repository: PaymentRepositoryContract) {
    operator fun invoke(): Single<List<PaymentToken>> = repository.getPaymentTokens()
}
