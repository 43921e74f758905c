package app.order2

import com.google.gson.annotations.SerializedName

/**
 * Pairs a "key" entry (such as "bankInvoiceId") with a plain string value.
 */
data class PaymentDetailsAdditionalField(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
) {
    override fun toString(): String {
        return "PaymentDetailsAdditionalFieldNetworkData(key=$key, value=$value)"
    }
}
