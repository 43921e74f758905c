/*
 * Suspends while collecting the flow into a BindingStateCollector that wraps the given collector
 * with key 11.
 */
package app.payment3

import app.flow.h_2

internal class CollectFlowLambda(private val flow: h_2, private val collector: FraudHintBinding) {

    suspend operator fun invoke() {
        flow.collect(BindingStateCollector(collector, 11))
    }
}
