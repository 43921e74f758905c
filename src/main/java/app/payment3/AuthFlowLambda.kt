package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.Navigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

fun interface AuthFlowLambda {
    suspend operator fun invoke(scope: CoroutineScope)
}

class AuthFlowLambdaImpl(
    private val _fragment: Fragment,
    private val lifecycleScope: Lifecycle.State,
    private val _state: Flow<*>,
    private val callback: Navigator,
    private val resultHandler: RequestParams
) : AuthFlowLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection runs under the fragment and lifecycleScope handed to repeatOnLifecycle through
        // FlowCollectLambda9. The incoming scope is not passed on.
        _fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleScope) {
            FlowCollectLambda9(_state, callback, resultHandler).invoke(this)
        }
    }
}
