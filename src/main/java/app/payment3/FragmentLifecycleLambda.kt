/*
 * Hands ViewGroupUtils.collectWhenStarted the fragment, its lifecycle scope and a
 * FlowCollectLambda10 built from the flow and error callback, which carries out the collection.
 */
package app.payment3

import androidx.fragment.app.Fragment
import app.ui.ErrorCallback
import app.view.util.ViewGroupUtils

internal class FragmentLifecycleLambda(
    private val fragment: Fragment,
    private val lifecycleScope: androidx.lifecycle.q_2,
    private val flow: fi.h_2,
    private val errorCallback: ErrorCallback,
) : suspend (ci.g0_2) -> Unit {
    public override suspend operator fun invoke(
        scope: ci.g0_2,
    ) {
        ViewGroupUtils.collectWhenStarted(
            fragment,
            lifecycleScope,
            FlowCollectLambda10(flow, errorCallback)
        )
    }
}
