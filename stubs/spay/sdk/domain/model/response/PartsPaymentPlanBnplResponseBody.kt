// Stand-in for the payment SDK's answer with a plan to pay in parts (the SDK is not served): what its screens' data reads.
package spay.sdk.domain.model.response

/** The bank's plan to pay an order in parts, as its plan request answers it. */
data class PartsPaymentPlanBnplResponseBody(val plan: PaymentPlanBnplResponseBody)

/** The plan as the SDK's screens read it. */
fun PartsPaymentPlanBnplResponseBody.mapToPaymentPlanBnplResponseBody(): PaymentPlanBnplResponseBody = plan
