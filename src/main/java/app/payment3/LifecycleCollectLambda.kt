package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import app.ui.OrderBnplFragment
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle

internal class LifecycleCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val viewModelFlow: Flow2,
    private val sideEffect: OrderBnplFragment,
) {
    /**
     * Hands an ObserveSideEffects collector over viewModelFlow and sideEffect to
     * repeatOnLifecycle, together with the fragment and lifecycleOwner.
     */
    suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { ObserveSideEffects(viewModelFlow, null, sideEffect).invoke(this) }
    }
}
