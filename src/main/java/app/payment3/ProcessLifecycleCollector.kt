package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import app.payment3.actions.ActionHandler2
import androidx.lifecycle.repeatOnLifecycle

internal class ProcessLifecycleCollector(
    private val fragment: Fragment,
    private val lifecycle: Lifecycle.State,
    private val inputFlow: Flow2,
    private val actionHandler: ActionHandler2,
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) {
            // Sends every item of the input flow to ActionHandler2, with collection run through
            // repeatWithLifecycle for this fragment.
            inputFlow.collect(actionHandler)
        }
    }
}
