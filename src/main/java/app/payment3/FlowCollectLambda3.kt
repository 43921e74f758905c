/*
 * Collects the card flow with a BnplStateCollector that wraps the parts-order BNPL fragment
 * together with the fixed index 0.
 */
package app.payment3

import app.flow.CardFlow
import app.ui.PartsOrderBnplFragment

class FlowCollectLambda3(
    private val flow: CardFlow,
    private val collector: PartsOrderBnplFragment,
) {
    suspend fun invokeSuspend() {
        val index = 0
        val bnplStateCollector = BnplStateCollector(collector, index)
        flow.collect(bnplStateCollector)
    }
}
