/*
 * Collects the data flow into a StateCollector that wraps the receiver, passing the value 6.
 */
package app.payment3

import app.StateReceiver
import flow.DataFlow

class ReviewFlowCollector(
    val flow: DataFlow,
    val collector: StateReceiver
) {
    suspend fun collectReview() {
        val stateCollector = StateCollector(collector, 6)
        flow.collect(stateCollector)
    }
}
