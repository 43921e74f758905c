/*
 * Collects the flow into a BnplStateCollector bound to the fragment with type 2.
 */
package app.payment3

import app.payment3.flow.CardFlow
import app.ui.PartsOrderBnplFragment

class CollectM1FlowLambda(val flow: CardFlow, val handler: PartsOrderBnplFragment) {
    suspend fun invoke() {
        flow.collect(BnplStateCollector(handler, 2))
    }
}
