package app.order2

import com.google.gson.annotations.SerializedName

/**
 * Pairs a "key" entry, read as LinkedProductsUiModel, with a plain string value.
 */
data class PaymentDetailsAdditionalField(
    @SerializedName("key")
    val key: LinkedProductsUiModel,
    @SerializedName("value")
    val value: String
) {
    override fun toString(): String {
        return "PaymentDetailsAdditionalFieldNetworkData(key=$key, value=$value)"
    }
}
