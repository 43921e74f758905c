package app.payment3

import kotlinx.coroutines.CoroutineScope
import app.ui.ContextHolder2
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow with an [AmountAndHintsCollector] built from the handler and the holder.
 */
class CollectFlowLambda3(
    private val flow: Flow<*>,
    private val store: ContextHolder2,
    private val config: OrderHandler
) {
    /**
     * Each call builds a new collector, so no state carries over between collections.
     */
    suspend operator fun invoke(value: CoroutineScope) {
        flow.collect(AmountAndHintsCollector(config, store, 0))
    }
}
