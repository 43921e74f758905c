package app.order2

import le.b_2

/**
 * Pairs a "key" entry, read as LinkedProductsUiModel, with a plain string value.
 */
data class PaymentDetailsAdditionalField(
    @b_2("key")
    val key: LinkedProductsUiModel,
    @b_2("value")
    val value: String
) {
    override fun toString(): String {
        return "PaymentDetailsAdditionalFieldNetworkData(key=$key, value=$value)"
    }
}
