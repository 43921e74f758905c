/*
 * A suspend function object that, when invoked, passes the fragment, the q_2 state and an
 * OrderFlowCollectBlock to ViewGroupUtils.repeatOnViewLifecycle. The block wraps the flow and the
 * order fragment.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.coroutines.TaskScope
import app.flow.Flow2
import app.lifecycle.ViewGroupUtils
import app.ui.OrderBnplFragment

class FragmentStartLambda(
    val fragment: Fragment,
    val state: q_2,
    val flow: Flow2,
    val orderFragment: OrderBnplFragment
) : suspend (TaskScope) -> Unit {

    // Collects the flow while the fragment's lifecycle is in the given state
    override suspend fun invoke(scope: TaskScope) {
        // The block's second argument is always passed as null here.
        ViewGroupUtils.repeatOnViewLifecycle(
            fragment,
            state,
            OrderFlowCollectBlock(flow, null, orderFragment)
        )
    }
}
