/*
 * Suspends while collecting the flow into a TransactionFlowCollector built with the owner.
 */
package app.payment3

import app.ui.TransactionCollector

class CollectFlowEffect(
    val flow: fi.h_2,
    val owner: TransactionCollector,
) {

    suspend operator fun invoke() {
        flow.collect(TransactionFlowCollector(owner, 2))
    }
}
