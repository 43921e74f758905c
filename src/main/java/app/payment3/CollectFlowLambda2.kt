/*
 * Suspends while collecting the flow through a StateCollector2 that wraps the data source, with 1
 * as its second argument.
 */
package app.payment3

import app.flow.Flow2
import app.ui.PartsDataSource
import kotlinx.coroutines.CoroutineScope

internal class CollectFlowLambda2(
    private val flow: Flow2,
    private val collector: PartsDataSource,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(StateCollector2(collector, 1))
    }
}
