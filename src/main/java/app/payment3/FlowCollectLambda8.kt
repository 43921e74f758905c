package app.payment3

import kotlinx.coroutines.flow.Flow as Flow2
import app.ui.OrderBnplFragment
import kotlinx.coroutines.CoroutineScope

// Collects the flow into the fragment.
internal class FlowCollectLambda8(
    val flow: Flow2,
    val collector: OrderBnplFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collects in the caller's coroutine; the scope argument is unused.
        flow.collect(FragmentFlowCollector(collector, 1))
    }
}
