package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Runs a flow collection into [target] bound to the fragment's lifecycle.
 */
internal class FragmentCollectContinuation(
    private val fragment: Fragment,
    private val lifecycle: androidx.lifecycle.Lifecycle.State,
    private val flow: Flow<*>,
    private val target : PartsOrderBnplBinding
) {
    /**
     * Suspends until the lifecycle-bound collection finishes.
     */
    suspend fun collectFlow() {
        // Each call builds a new block, so every call starts its own collection of the flow into
        // target.
        val collectBlock = FlowCollectCoroutine(
                this.flow, null, this.target
            )
        this.fragment.viewLifecycleOwner.repeatOnLifecycle(this.lifecycle) { collectBlock.invoke(this) }
    }
}
