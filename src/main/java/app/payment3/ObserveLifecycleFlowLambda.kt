/*
 * While the fragment's lifecycle is at least the given state, collects payment states and passes
 * each one to the side-effect handler; collection is cancelled below that state and restarted when
 * it is reached again.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class ObserveLifecycleFlowLambda(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val stateFlow: Flow<PaymentState>,
    private val sideEffect: PayParts
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(minActiveState) {
            stateFlow.collect { state ->
                sideEffect.handle(state = state)
            }
        }
    }

}
