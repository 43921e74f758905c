/*
 * Builds a collectSinkEffect that feeds the flow into the OrderBnplFragment saver and passes it to
 * the fragment's repeatOnViewLifecycle together with the given lifecycle owner.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.OrderBnplFragment
import app.flow.h_2
import viewutils.repeatOnViewLifecycle

internal class FragmentSaveLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val flow: h_2,
    private val saver: OrderBnplFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnViewLifecycle(
            lifecycleOwner,
            collectSinkEffect(flow, saver)
        )
    }
}
