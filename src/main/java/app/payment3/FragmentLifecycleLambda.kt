package app.payment3

import kotlinx.coroutines.CoroutineScope
import androidx.fragment.app.Fragment
import app.ui.ErrorCallback
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class FragmentLifecycleLambda(
    private val fragment: Fragment,
    private val lifecycleScope: androidx.lifecycle.Lifecycle.State,
    private val flow: Flow<*>,
    private val errorCallback: ErrorCallback,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        // Collects only while the fragment is started, and passes errors to errorCallback through
        // the collector.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleScope) { FlowCollectLambda10(flow, errorCallback).invoke(this) }
    }
}
