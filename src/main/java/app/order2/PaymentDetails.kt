package app.order2

import app.cart.network.CardPaymentRedirectInfoNetworkData
import le.b_2

/**
 * url and additionalFields may be null; orderCode may not.
 */
data class PaymentDetails(
    @b_2("amount")
    private val amount: String?,
    @b_2("orderCode")
    val orderCode: String,
    @b_2("url")
    val url: CardPaymentRedirectInfoNetworkData?,
    @b_2("additional_fields")
    val additionalFields: List<PaymentDetailsAdditionalField>?
) {
    override fun toString(): String {
        return "PaymentDetailsNetworkData(amount=$amount, orderCode=$orderCode, url=$url, " +
            "additionalFields=$additionalFields)"
    }
}
