/*
 * Collects the flow into a UiStateCollector holding the holder and the value 14.
 */
package app.payment3

import app.ui.ContextHolder2

class CollectRcLambda(
    private val flow: fi.h_2,
    private val state: ContextHolder2,
) {
    suspend operator fun invoke() {
        flow.collect(UiStateCollector(state, 14))
    }
}
