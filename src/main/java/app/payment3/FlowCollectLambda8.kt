/*
 * A suspend lambda that collects through a FragmentFlowCollector built with the value 1 and
 * ignores its scope argument.
 */
package app.payment3

import app.flow.Flow2
import app.ui.OrderBnplFragment
import ci.g0_2

// Collects the flow into the fragment.
internal class FlowCollectLambda8(
    val flow: Flow2,
    val collector: OrderBnplFragment,
) : suspend (g0_2) -> Unit {

    override suspend fun invoke(scope: g0_2) {
        flow.collect(FragmentFlowCollector(collector, 1))
    }
}
