package app.payment3

import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda11(
    private val flow: Flow2,
    private val collector: DataSource
) {
    /**
     * Each invoke starts a separate collection with a new emitter that wraps the same collector
     * with index 0.
     */
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            BnplViewEmitter(collector, 0)
        )
    }
}
