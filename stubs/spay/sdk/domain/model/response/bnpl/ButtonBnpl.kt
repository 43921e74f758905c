// Stand-in for the payment SDK's part-payment button texts (the SDK is not served).
package spay.sdk.domain.model.response.bnpl

data class ButtonBnpl(val header: String? = null, val content: String? = null) : java.io.Serializable
