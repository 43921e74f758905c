package app.payment3

import kotlinx.coroutines.CoroutineScope
import androidx.fragment.app.Fragment
import app.ui.ErrorCallback
import app.view.util.ViewGroupUtils

internal class FragmentLifecycleLambda(
    private val fragment: Fragment,
    private val lifecycleScope: androidx.lifecycle.q_2,
    private val flow: fi.h_2,
    private val errorCallback: ErrorCallback,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        // Collects only while the fragment is started, and passes errors to errorCallback through
        // the collector.
        ViewGroupUtils.collectWhenStarted(
            fragment,
            lifecycleScope,
            FlowCollectLambda10(flow, errorCallback)
        )
    }
}
