/*
 * Suspends while collecting the flow into an OrderBnplFlowCollector built with the fragment sink.
 */
package app.payment3

import app.ui.OrderBnplFragment

class CollectSinkEffect(
    val flow: fi.h_2,
    val sink: OrderBnplFragment,
) {

    suspend operator fun invoke() {
        flow.collect(OrderBnplFlowCollector(sink, 5))
    }
}
