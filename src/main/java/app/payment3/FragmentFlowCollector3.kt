package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.coroutines.TaskScope
import kotlinx.coroutines.flow.Flow as Flow2
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ErrorCallback

/**
 * Suspend lambda over TaskScope, so it can run as a coroutine body; it holds everything
 * FlowCollectBlock needs.
 */
class FragmentFlowCollector3(
    val fragment: Fragment,
    val state: Lifecycle.State,
    val flow: Flow2,
    val handler: FlowHandler,
    val errorCallback: ErrorCallback
) : suspend (TaskScope) -> Unit {

    // Collects the flow while the fragment's lifecycle is in the given state
    override suspend fun invoke(scope: TaskScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) { FlowCollectBlock(flow, null, handler, errorCallback).invoke(this) }
    }
}
