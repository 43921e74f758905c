package app.payment3

// Collects the flow into an emitter bound to the collector.
internal class StateCollectLambda(private val flow: fi.h_2<*>, private val collector: DataSource) {
    suspend operator fun invoke(scope: ci.g0_2) {
        // Suspends until the flow completes; the scope parameter is not used here.
        flow.collect(BnplViewEmitter(collector, 3))
    }
}
