package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.ContextHolder2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

fun interface BiometricSetupLambda {
    suspend operator fun invoke(scope: CoroutineScope)
}

class BiometricSetupLambdaImpl(
    private val _fragment: Fragment,
    private val lifecycleScope: Lifecycle.State,
    private val _state: Flow<*>,
    private val callback: DataSource,
    private val resultHandler: Context,
    private val stateHandler: ContextHolder2
) : BiometricSetupLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection is bound to the fragment and lifecycleScope handed to repeatOnLifecycle. The incoming
        // scope is not passed on.
        _fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleScope) {
            ContextFlowCollector2(_state, callback, resultHandler, stateHandler).invoke(this)
        }
    }
}
