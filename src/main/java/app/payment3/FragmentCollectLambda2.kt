package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import app.ui.FraudReviewFragment
import kotlinx.coroutines.flow.Flow

class FragmentCollectLambda2(
    private val fragment: Fragment,
    private val lifecycleOwner: androidx.lifecycle.Lifecycle.State,
    private val coordinator: Flow<*>,
    private val keypad: FraudReviewFragment,
) {
    /**
     * Wraps coordinator and keypad in a collector and passes it with the fragment and lifecycle
     * owner.
     */
    suspend operator fun invoke() {
        val collect = FragmentCollectLambda2Collect(coordinator, keypad)
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { collect.invoke(this) }
    }
}
