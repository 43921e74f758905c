/*
 * Collects every value of the flow into a BnplOrderStateEmitter built with the fragment and 2; the
 * call suspends until the flow completes.
 */
package app.payment3

import kotlinx.coroutines.CoroutineScope
import app.ui.OrderBnplFragment
import kotlinx.coroutines.flow.Flow

class HelpersFlowCollector(private val flow: Flow<*>, private val fragment: OrderBnplFragment) :
    suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        flow.collect(BnplOrderStateEmitter(fragment, 2))
    }
}
