package app.payment3

import app.windowlayout.SwitchingCollector
import app.ui.PartsOrderBnplFragment
import kotlinx.coroutines.flow.Flow

internal class StateFlowCollectLambda(
    private val HEADER: Flow<*>,
    private val state: PartsOrderBnplBinding,
    private val callback: PartsOrderBnplFragment
) {
    suspend fun run() {
        // Every emission goes to a SwitchingCollector built with the binding and fragment.
        HEADER.collect(SwitchingCollector(9, state, callback))
    }
}
