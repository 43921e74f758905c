/*
 * A suspend function object that, when invoked, collects the stored flow into a SwitchingCollector
 * built from 6, the navigator and the host.
 */
package app.payment3

import app.coroutines.TaskScope
import app.flow.Flow2
import app.ui.Navigator
import app.windowlayout.SwitchingCollector

class FlowCollectLambda9(
    val flow: Flow2,
    val navigator: Navigator,
    val host: NavigationHost
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        flow.collect(SwitchingCollector(6, navigator, host))
    }
}
