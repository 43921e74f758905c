/*
 * Suspends while collecting the payment state flow, passing every emitted state to the fragment's
 * render call.
 */
package app.payment3

import app.ui.OrderBnplFragment
import kotlinx.coroutines.flow.Flow

internal class CollectFlowLambda6(
    private val flow: Flow<PaymentState>,
    private val fragment: OrderBnplFragment
) {
    suspend operator fun invoke() {
        flow.collect { state ->
            fragment.render(state)
        }
    }
}
