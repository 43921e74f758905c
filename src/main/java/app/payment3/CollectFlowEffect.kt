package app.payment3

import app.ui.TransactionCollector
import kotlinx.coroutines.flow.Flow

class CollectFlowEffect(
    val flow: Flow<*>,
    val owner: TransactionCollector,
) {

    suspend operator fun invoke() {
        // Suspends until the flow completes, handing each value to TransactionFlowCollector.
        flow.collect(TransactionFlowCollector(owner, 2))
    }
}
