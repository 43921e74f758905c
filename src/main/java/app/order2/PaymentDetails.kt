/*
 * Gson-mapped payment details for an order, holding the amount, order code, an optional
 * card-payment redirect descriptor and optional key/value additional fields.
 */
package app.order2

import app.cart.network.CardPaymentRedirectInfoNetworkData
import com.google.gson.annotations.SerializedName

data class PaymentDetails(
    @SerializedName("amount")
    private val amount: String?,
    @SerializedName("orderCode")
    val orderCode: String,
    @SerializedName("url")
    val url: CardPaymentRedirectInfoNetworkData?,
    @SerializedName("additional_fields")
    val additionalFields: List<PaymentDetailsAdditionalField>?
) {
    override fun toString(): String {
        return "PaymentDetailsNetworkData(amount=$amount, orderCode=$orderCode, url=$url, " +
            "additionalFields=$additionalFields)"
    }
}
