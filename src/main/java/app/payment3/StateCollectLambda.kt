package app.payment3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the flow into an emitter bound to the collector.
internal class StateCollectLambda(private val flow: Flow<*>, private val collector: DataSource) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes; the scope parameter is not used here.
        flow.collect(BnplViewEmitter(collector, 3))
    }
}
