/*
 * Collects the wrapped flow into a FlowCollectorLambda built from the navigator, suspending until
 * the flow ends.
 */
package app.payment3

import kotlinx.coroutines.flow.Flow

class CollectFlowLambda5(
    private val flow: Flow<*>,
    private val collector: Navigator,
) {

    suspend fun run() {
        flow.collect(FlowCollectorLambda(collector, 12))
    }
}
