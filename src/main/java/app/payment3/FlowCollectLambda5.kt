/*
 * Suspends until the flow completes, passing each value to the StateCollector through a
 * ForwardingCollector created with 3.
 */
package app.payment3

import kotlinx.coroutines.flow.Flow
import ui.StateCollector

class FlowCollectLambda5(
    private val flow: Flow<Any?>,
    private val sink: StateCollector
) {

    suspend fun collectInto() {
        flow.collect(ForwardingCollector(sink, 3))
    }
}
