/*
 * Suspend lambda that ignores its scope and collects the flow into a StateEmitLambda of kind 0 for
 * the handler.
 */
package app.payment3

import app.flow.Flow2
import app.ui.FlowHandler
import coroutines.CoroutineScope

class FlowCollectLambda2(
    val flow: Flow2<*>,
    val handler: FlowHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(StateEmitLambda(handler, 0))
    }
}
