/*
 * Builds a collectStateEffect that feeds the flow into the handler and passes it to the fragment's
 * repeatOnViewLifecycle with the given lifecycle owner.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.h_2
import viewutils.repeatOnViewLifecycle

internal class FragmentCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val flow: h_2,
    private val handler: StateHandler
) {
    suspend operator fun invoke() {
        fragment.repeatOnViewLifecycle(
            lifecycleOwner,
            collectStateEffect(flow, handler)
        )
    }
}
