/*
 * Runs collection of sourceFlow with params inside fragment.runOnLifecycle bound to
 * lifecycleOwner; performCollect suspends, so it must be called from a coroutine.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import extensions.runOnLifecycle

class FlowCollectAction(
    val fragment: Fragment,
    val lifecycleOwner: q_2,
    val sourceFlow: Flow2,
    val params: CollectParams
) {
    suspend fun performCollect() {
        fragment.runOnLifecycle(lifecycleOwner) {
            sourceFlow.collect(params)
        }
    }
}
