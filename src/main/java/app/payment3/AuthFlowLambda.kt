/*
 * Wraps the flow collection used in the auth step as a suspend callback. Each call builds a
 * FlowCollectLambda9 from the state, navigator and request parameters, then passes it, the
 * fragment and the lifecycle scope to i0_2.D.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.Navigator
import app.flow.h_2
import kotlinx.coroutines.CoroutineScope
import n4.i0_2

fun interface AuthFlowLambda {
    suspend operator fun invoke(scope: CoroutineScope)
}

class AuthFlowLambdaImpl(
    private val _fragment: Fragment,
    private val lifecycleScope: q_2,
    private val _state: h_2,
    private val callback: Navigator,
    private val resultHandler: RequestParams
) : AuthFlowLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        i0_2.D(
            _fragment,
            lifecycleScope,
            FlowCollectLambda9(_state, callback, resultHandler)
        )
    }
}
