/*
 * Passes the fragment, the lifecycle owner and an ObserveSideEffects to
 * ViewGroupUtils.repeatOnLifecycle, and suspends inside that call. ObserveSideEffects is built
 * from the view-model flow and the OrderBnplFragment, with null as its second argument.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import app.ui.OrderBnplFragment
import kotlinx.coroutines.CoroutineScope
import n4.ViewGroupUtils

internal class LifecycleCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val viewModelFlow: Flow2,
    private val sideEffect: OrderBnplFragment,
) {
    suspend fun invoke(scope: CoroutineScope) {
        ViewGroupUtils.repeatOnLifecycle(
            fragment,
            lifecycleOwner,
            ObserveSideEffects(viewModelFlow, null, sideEffect)
        )
    }
}
