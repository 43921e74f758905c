/*
 * Collects HEADER with an AmountAndHintsCollector given the cards data source, callback holder and
 * tag 1, suspending meanwhile.
 */
package app.payment3

import app.ui.ContextHolder2
import app.flow.h_2

internal class ResultFlowLambda(
    private val HEADER: h_2,
    private val cardsState: DataSource,
    private val callback: ContextHolder2
) {
    suspend fun run() {
        HEADER.collect(AmountAndHintsCollector(cardsState, callback, 1))
    }
}
