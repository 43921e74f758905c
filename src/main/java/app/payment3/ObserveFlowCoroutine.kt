/*
 * Wraps the given flow and context holder in a CollectRcLambda and runs it through
 * ViewGroupUtils.repeatOnLifecycle, tied to the fragment and the supplied scope.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.ContextHolder2
import app.flow.Flow2
import app.ui.ViewGroupUtils

class ObserveFlowCoroutine(
    private val fragment: Fragment,
    private val lifecycleScope: q_2,
    private val flow: Flow2?,
    private val contextHolder: ContextHolder2
) {
    suspend fun run() {
        val repeatResumedFlow = CollectRcLambda(flow, null, contextHolder)
        ViewGroupUtils.repeatOnLifecycle(fragment, lifecycleScope, repeatResumedFlow)
    }
}
