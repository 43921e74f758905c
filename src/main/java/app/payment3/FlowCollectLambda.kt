/*
 * Suspends while collecting the flow into a PartsStateCollector that wraps the given collector
 * with key 0.
 */
package app.payment3

import app.ui.PartsDataSource
import app.flow.h_2

internal class FlowCollectLambda(private val flow: h_2, private val collector: PartsDataSource) {

    suspend operator fun invoke() {
        flow.collect(PartsStateCollector(collector, 0))
    }
}
