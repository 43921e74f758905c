package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.ContextHolder2
import kotlinx.coroutines.flow.Flow as Flow2
import androidx.lifecycle.repeatOnLifecycle

class ObserveFlowCoroutine(
    private val fragment: Fragment,
    private val lifecycleScope: Lifecycle.State,
    private val flow: Flow2?,
    private val contextHolder: ContextHolder2
) {
    suspend fun run() {
        // Collection of flow is handed to repeatOnLifecycle together with the fragment and scope.
        // A null flow is passed on unchanged.
        val repeatResumedFlow = CollectRcLambda(flow, null, contextHolder)
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleScope) { repeatResumedFlow.invoke(this) }
    }
}
