/*
 * Collects the given flow with a BnplViewEmitter built around the collector.
 */
package app.payment3

import app.flow.Flow2
import ci.g0_2

class FlowCollectLambda11(
    private val flow: Flow2,
    private val collector: DataSource
) {
    suspend fun invoke(scope: g0_2) {
        flow.collect(
            BnplViewEmitter(collector, 0)
        )
    }
}
