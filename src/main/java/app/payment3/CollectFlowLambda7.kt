/*
 * Runs as a suspend function that collects the given flow into a BnplViewEmitter wrapping the data
 * source.
 */
package app.payment3

import app.flow.Flow2
import ci.CoroutineScope

internal class CollectFlowLambda7(
    private val flow: Flow2,
    private val collector: DataSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            collector = BnplViewEmitter(
                viewEmitter = collector,
                1
            )
        )
    }

}
