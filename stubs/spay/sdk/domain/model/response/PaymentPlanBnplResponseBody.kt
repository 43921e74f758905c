// Stand-in for the payment SDK's part-payment plan (the SDK is not served): the members the tree's copy of its
// screens reads. Nothing fills it on this machine unless a test builds one.
package spay.sdk.domain.model.response

import java.io.Serializable
import spay.sdk.domain.model.response.bnpl.ButtonBnpl

data class PaymentPlanBnplResponseBody(
    val isBnplEnabled: Boolean = false,
    val graphBnpl: GraphBnpl? = null,
    val buttonBnpl: ButtonBnpl? = null,
    /** The agreement's text, in BB code with its links. */
    val offerText: String? = null,
    /** The plan's commission line: its [text], in the plain colour or, [isDefaultColor] false, in red; a blocked plan hides it. */
    val isBlocked: Boolean = false,
    val isDefaultColor: Boolean = true,
    val text: String? = null,
) : Serializable {
    data class GraphBnpl(
        val header: String? = null,
        val count: Int? = null,
        val payments: List<Payment>? = null,
        val sixPartPay: List<PartPay>? = null,
    ) : Serializable

    data class Payment(val amount: Long, val date: String? = null) : Serializable

    data class PartPay(val clientCommission: Int? = null) : Serializable
}
