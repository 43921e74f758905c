package contracts

import app.payment5.PaymentMethod
import app.payment5.PaymentResult2
import app.payment5.PaymentToken
import app.payment5.PaymentType
import io.reactivex.rxjava3.core.Single

/** Paying for a placed order: the order's payment methods, the user's saved cards, and the payment itself. */
interface PaymentRepositoryContract {
    fun getOrderPaymentMethods(orderCode: String): Single<List<PaymentMethod>>

    fun getPaymentTokens(): Single<List<PaymentToken>>

    fun payForOrder(orderCode: String, paymentCode: String?, tokenId: String?, cryptogram: String?, paymentType: PaymentType): Single<PaymentResult2>
}
