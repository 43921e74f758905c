/*
 * Collects p1 into a StateEmitter built from p2 with type 1.
 */
package app.payment3

import app.payment3.flow.CardFlow

class CollectFlowLambda4(val p1: CardFlow, val p2: RequestParams) {
    suspend fun invoke() {
        p1.collect(StateEmitter(p2, 1))
    }
}
