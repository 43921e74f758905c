package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.coroutines.TaskScope
import kotlinx.coroutines.flow.Flow as Flow2
import androidx.lifecycle.repeatOnLifecycle
import app.ui.OrderBnplFragment

/**
 * Same shape as FragmentFlowCollector3, but collects through OrderFlowCollectBlock with the order
 * fragment instead of a handler and error callback.
 */
class FragmentStartLambda(
    val fragment: Fragment,
    val state: Lifecycle.State,
    val flow: Flow2,
    val orderFragment: OrderBnplFragment
) : suspend (TaskScope) -> Unit {

    // Collects the flow while the fragment's lifecycle is in the given state
    override suspend fun invoke(scope: TaskScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) { OrderFlowCollectBlock(flow, null, orderFragment).invoke(this) }
    }
}
