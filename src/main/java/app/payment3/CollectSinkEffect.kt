package app.payment3

import app.ui.OrderBnplFragment
import kotlinx.coroutines.flow.Flow

class CollectSinkEffect(
    val flow: Flow<*>,
    val sink: OrderBnplFragment,
) {

    suspend operator fun invoke() {
        // Suspends while collecting, forwarding each value to the fragment through
        // OrderBnplFlowCollector.
        flow.collect(OrderBnplFlowCollector(sink, 5))
    }
}
