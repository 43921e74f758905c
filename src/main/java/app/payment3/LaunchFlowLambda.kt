/*
 * When invoked, it runs a StateFlowCollectLambda over the flow, binding and parts fragment through
 * ViewGroupUtils.repeatOnLifecycle, tied to the fragment and the lifecycleScope value.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import app.ui.PartsOrderBnplFragment
import app.view.ViewGroupUtils

class LaunchFlowLambda(
    private val fragment: Fragment,
    private val lifecycleScope: q_2,
    private val flow: Flow2,
    private val binding: BnplPartsOrderBinding,
    private val partsFragment: PartsOrderBnplFragment,
) {
    suspend operator fun invoke() {
        ViewGroupUtils.repeatOnLifecycle(
            fragment,
            lifecycleScope,
            StateFlowCollectLambda(flow, null, binding, partsFragment)
        )
    }
}
