package app.payment3

import kotlinx.coroutines.flow.Flow

internal class CollectFlowLambda(private val flow: Flow<*>, private val collector: FraudHintBinding) {

    suspend operator fun invoke() {
        // Suspends until the flow ends; values reach the binding with key 11.
        flow.collect(BindingStateCollector(collector, 11))
    }
}
