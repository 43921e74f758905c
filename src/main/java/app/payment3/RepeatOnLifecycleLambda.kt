package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle

internal class RepeatOnLifecycleLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val viewModelFlow: Flow2,
    private val sideEffect: PartsOrderBnplBinding,
) {
    /**
     * Runs ObserveBinding over viewModelFlow and sideEffect under repeatOnLifecycle for the
     * fragment and lifecycleOwner.
     */
    suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { ObserveBinding(viewModelFlow, null, sideEffect).invoke(this) }
    }
}
