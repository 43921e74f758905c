/*
 * Passes the fragment, the lifecycle owner and an ObserveBinding to
 * ViewGroupUtils.repeatOnLifecycle, and suspends inside that call. ObserveBinding is built from
 * the view-model flow and the binding, with null as its second argument.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import kotlinx.coroutines.CoroutineScope
import n4.ViewGroupUtils

internal class RepeatOnLifecycleLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val viewModelFlow: Flow2,
    private val sideEffect: PartsOrderBnplBinding,
) {
    suspend fun invoke(scope: CoroutineScope) {
        ViewGroupUtils.repeatOnLifecycle(
            fragment,
            lifecycleOwner,
            ObserveBinding(viewModelFlow, null, sideEffect)
        )
    }
}
