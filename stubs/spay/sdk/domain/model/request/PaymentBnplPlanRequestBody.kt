// Stand-in for the payment SDK's part-payment plan request (the SDK is not served): only handed on by the tree's copy.
package spay.sdk.domain.model.request

data class PaymentBnplPlanRequestBody(val sessionId: String? = null, val orderId: String? = null)
