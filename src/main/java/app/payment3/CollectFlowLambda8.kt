/*
 * Suspending callable that ignores its event and collects the flow into a WebEmitter built from
 * the collector and 1.
 */
package app.payment3

import app.flow.Flow2
import app.ui.TransactionCollector

class CollectFlowLambda8(val flow: Flow2<Any?>, val collector: TransactionCollector) {
    suspend operator fun invoke(value: CardCollectorEvent) {
        flow.collect(WebEmitter(collector, 1))
    }
}
