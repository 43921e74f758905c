/*
 * Collects HEADER with a SwitchingCollector given 9, the BNPL binding and the fragment; run
 * suspends until the flow completes.
 */
package app.payment3

import app.windowlayout.SwitchingCollector
import app.ui.PartsOrderBnplFragment
import app.flow.h_2

internal class StateFlowCollectLambda(
    private val HEADER: h_2,
    private val state: PartsOrderBnplBinding,
    private val callback: PartsOrderBnplFragment
) {
    suspend fun run() {
        HEADER.collect(SwitchingCollector(9, state, callback))
    }
}
