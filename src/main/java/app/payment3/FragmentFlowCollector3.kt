/*
 * A suspend function object that, when invoked, passes the fragment, the q_2 state and a
 * FlowCollectBlock to ViewGroupUtils.repeatOnViewLifecycle. The block wraps the flow, the handler
 * and the error callback.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.coroutines.TaskScope
import app.flow.Flow2
import app.lifecycle.ViewGroupUtils
import app.ui.ErrorCallback

class FragmentFlowCollector3(
    val fragment: Fragment,
    val state: q_2,
    val flow: Flow2,
    val handler: FlowHandler,
    val errorCallback: ErrorCallback
) : suspend (TaskScope) -> Unit {

    // Collects the flow while the fragment's lifecycle is in the given state
    override suspend fun invoke(scope: TaskScope) {
        // The block's second argument is always passed as null here.
        ViewGroupUtils.repeatOnViewLifecycle(
            fragment,
            state,
            FlowCollectBlock(flow, null, handler, errorCallback)
        )
    }
}
