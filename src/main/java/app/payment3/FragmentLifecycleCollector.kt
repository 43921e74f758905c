package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import app.payment3.actions.ActionHandler
import androidx.lifecycle.repeatOnLifecycle

class FragmentLifecycleCollector(
    private val fragment: Fragment,
    private val lifecycle: Lifecycle.State,
    private val inputFlow: Flow2,
    private val actionHandler: ActionHandler,
) {
    /**
     * Sends every item of the input flow to the action handler, with collection run through
     * repeatWithLifecycle for this fragment.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) {
            inputFlow.collect(actionHandler)
        }
    }
}
