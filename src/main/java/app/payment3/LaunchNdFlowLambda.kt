/*
 * Hands the fragment, the q_2 value and an NdFlowLambda to ViewGroupUtils.collectOnLifecycle. The
 * lambda is built over the flow, handler and context, with null as its second argument.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.payment3.flow.CardFlow
import viewutils.ViewGroupUtils

class LaunchNdFlowLambda(
    val fragment: Fragment,
    val lifecycle: q_2,
    val flow: CardFlow,
    val handler: PaymentHandler,
    val context: Context
) {
    suspend fun invoke() {
        ViewGroupUtils.collectOnLifecycle(
            fragment,
            lifecycle,
            NdFlowLambda(flow, null, handler, context)
        )
    }
}
