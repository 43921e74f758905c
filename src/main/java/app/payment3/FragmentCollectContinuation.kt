package app.payment3

import androidx.fragment.app.Fragment

/**
 * Runs a flow collection into [target] bound to the fragment's lifecycle.
 */
internal class FragmentCollectContinuation(
    private val fragment: Fragment,
    private val lifecycle: androidx.lifecycle.q_2,
    private val flow: fi.h_2<*>,
    private val target : PartsOrderBnplBinding
) {
    /**
     * Suspends until the lifecycle-bound collection finishes.
     */
    suspend fun collectFlow() {
        // Each call builds a new block, so every call starts its own collection of the flow into
        // target.
        val collectBlock = FlowCollectCoroutine(
                this.flow, this.target
            )
        n4.i0_2.D(this.fragment, this.lifecycle, collectBlock)
    }
}
