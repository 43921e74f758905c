/*
 * Collects the h_2 state with a StateCollector bound to the error callback and the fixed value 13.
 */
package app.payment3

import app.ui.ErrorCallback
import app.flow.h_2
import kotlinx.coroutines.CoroutineScope

fun interface FlowCollectLambda10 {
    suspend operator fun invoke(scope: CoroutineScope)
}

class FlowCollectLambda10Impl(
    private val _state: h_2,
    private val container: ErrorCallback
) : FlowCollectLambda10 {
    override suspend fun invoke(scope: CoroutineScope) {
        _state.collect(StateCollector(container, 13))
    }
}
