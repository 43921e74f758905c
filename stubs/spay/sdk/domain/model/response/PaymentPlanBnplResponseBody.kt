// Stand-in for the payment SDK's part-payment plan (the SDK is not served): the members the tree's copy of its
// screens reads. Nothing fills it on this machine unless a test builds one.
package spay.sdk.domain.model.response

import spay.sdk.domain.model.response.bnpl.ButtonBnpl

data class PaymentPlanBnplResponseBody(
    val isBnplEnabled: Boolean = false,
    val graphBnpl: GraphBnpl? = null,
    val buttonBnpl: ButtonBnpl? = null,
) {
    data class GraphBnpl(
        val header: String? = null,
        val count: Int? = null,
        val payments: List<Payment>? = null,
        val sixPartPay: List<PartPay>? = null,
    )

    data class Payment(val amount: Long, val date: String? = null)

    data class PartPay(val clientCommission: Int? = null)
}
