/*
 * When invoked, collects the source flow into a StateEmitter built with the renderer and mode 0,
 * and suspends until the flow ends.
 */
package app.payment3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ObserveStateLambda constructor(
    val source: Flow<Any?>,
    val renderer: RequestParams,
) : suspend (CoroutineScope) -> Unit

{

    override suspend operator fun invoke(scope: CoroutineScope) {
        source.collect(StateEmitter(renderer, 0))
    }
}
