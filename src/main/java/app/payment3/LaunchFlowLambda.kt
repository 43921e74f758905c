package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import app.ui.PartsOrderBnplFragment
import androidx.lifecycle.repeatOnLifecycle

class LaunchFlowLambda(
    private val fragment: Fragment,
    private val lifecycleScope: Lifecycle.State,
    private val flow: Flow2,
    private val binding: BnplPartsOrderBinding,
    private val partsFragment: PartsOrderBnplFragment,
) {
    /**
     * Hands collection of flow into binding and partsFragment to StateFlowCollectLambda, run
     * through repeatOnLifecycle for this fragment.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleScope) { StateFlowCollectLambda(flow, null, binding, partsFragment).invoke(this) }
    }
}
