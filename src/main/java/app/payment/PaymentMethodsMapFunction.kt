/*
 * Adapts RxJava's Function so a repository can map a raw server list into domain objects inside
 * Single.map. mapList picks the branch from mode and turns each element through the repository's
 * mappers. It collects the non-null results into a new list in input order.
 */
package app.payment

import app.payment5.CardType
import app.payment5.PaymentToken
import io.reactivex.rxjava3.functions.Function
import payment.PaymentMethodNetworkData
import payment.PaymentTokenNetworkData

// mode 0 maps payment methods, any other mode maps saved payment tokens
internal class PaymentMethodsMapFunction(
    val dependencies: PaymentRepository, val mode: Int
) : Function<List<Any>, List<Any>> {

    @Suppress("UNCHECKED_CAST")
    fun mapList(list: List<Any>): List<Any> {
        val result = mutableListOf<Any>()
        when (mode) {
            0 -> {
                // The generic cast is unchecked; an element of another type fails with
                // ClassCastException only when the lambda receives it.
                list as List<PaymentMethodNetworkData>
                list.forEach { data: PaymentMethodNetworkData ->
                    val paymentMethod =
                        dependencies.paymentMethodsMapper.toPaymentMethod(
                            data
                        )
                    // A method that the mapper returns null for is dropped.
                    paymentMethod?.let { result.add(it) }
                }
            }
            else -> {
                list as List<PaymentTokenNetworkData>
                val mappers =
                    dependencies.paymentTokenMapper
                list.forEach { data: PaymentTokenNetworkData ->
                    val paymentMethod =
                        mappers.methodMapper.toPaymentMethod(data.paymentMethod!!)
                    paymentMethod?.let {
                        // The brand comes from the raw type string, e.g. "CARD_VISA" gives VISA;
                        // any other value, null included, gives UNKNOWN.
                        val type = when (data.type) {
                            "CARD_MASTERCARD" -> CardType.MASTERCARD
                            "CARD_VISA" -> CardType.VISA
                            "CARD_MIR" -> CardType.MIR
                            "CARD_MAESTRO" -> CardType.MAESTRO
                            else -> CardType.UNKNOWN
                        }
                        val token = PaymentToken(
                            tokenId = data.tokenId!!,
                            bankName = data.bankName,
                            cardName = data.title,
                            paymentMethod = it,
                            type = type,
                            bankId = data.bankId,
                            shortCardNumber = data.entityInfo
                        )
                        result.add(token)
                    }
                }
            }
        }
        return result
    }

    override fun apply(source: List<Any>): List<Any> {
        return mapList(source)
    }
}
