/*
 * Connects an input flow to an action handler: invoking it hands the fragment and lifecycle to
 * ViewGroupUtils.repeatWithLifecycle, whose block collects inputFlow into actionHandler; that
 * helper decides when the block runs.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import app.payment3.actions.ActionHandler
import ui.ViewGroupUtils

class FragmentLifecycleCollector(
    private val fragment: Fragment,
    private val lifecycle: q_2,
    private val inputFlow: Flow2,
    private val actionHandler: ActionHandler,
) {
    suspend operator fun invoke() {
        ViewGroupUtils.repeatWithLifecycle(
            fragment,
            lifecycle,
        ) {
            inputFlow.collect(actionHandler)
        }
    }
}
