package app.payment3

/**
 * Collects the observed flow and forwards every received value into [state].
 */
internal class FlowCollectContinuation(private val flow: fi.h_2<*>, private val state: StateHolder) {
    /**
     * Collects the observed flow terminally, suspending until collection completes or is cancelled.
     */
    suspend fun collectState() {
        // Returns only when the flow completes; an endless flow keeps this suspended until
        // cancelled.
        this.flow.collect(StateCollector(this.state, 9))
    }
}
