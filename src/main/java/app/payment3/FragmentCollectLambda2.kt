/*
 * Builds a FragmentCollectLambda2Collect from the coordinator and the keypad fragment, then passes
 * it to n4.i0_2.D with the fragment and the lifecycle owner.
 */
package app.payment3

import androidx.fragment.app.Fragment
import app.ui.FraudReviewFragment

class FragmentCollectLambda2(
    private val fragment: Fragment,
    private val lifecycleOwner: androidx.lifecycle.q_2,
    private val coordinator: fi.h_2,
    private val keypad: FraudReviewFragment,
) {
    suspend operator fun invoke() {
        val collect = FragmentCollectLambda2Collect(coordinator, keypad)
        n4.i0_2.D(fragment, lifecycleOwner, collect)
    }
}
