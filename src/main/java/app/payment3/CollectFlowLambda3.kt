package app.payment3

import app.ui.ContextHolder2

/**
 * Collects the flow with an [AmountAndHintsCollector] built from the handler and the holder.
 */
class CollectFlowLambda3(
    private val flow: fi.h_2<*>,
    private val store: ContextHolder2,
    private val config: OrderHandler
) {
    /**
     * Each call builds a new collector, so no state carries over between collections.
     */
    suspend operator fun invoke(value: ci.g0_2) {
        flow.collect(AmountAndHintsCollector(config, store, 0))
    }
}
