/*
 * Suspending callable that ignores its event and collects the flow into a BnplOrderStateEmitter
 * built from the fragment and 4.
 */
package app.payment3

import app.flow.Flow2
import app.ui.OrderBnplFragment

class CollectReceiptLambda(val flow: Flow2<Any?>, val collector: OrderBnplFragment) {
    suspend operator fun invoke(value: CardCollectorEvent) {
        flow.collect(BnplOrderStateEmitter(collector, 4))
    }
}
