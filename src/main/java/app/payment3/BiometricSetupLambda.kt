/*
 * Wraps a flow collection for biometric setup as a suspend callback. Each call builds a
 * ContextFlowCollector2 from the state, data source, context and context holder, then passes it,
 * the fragment and the lifecycle scope to i0_2.D.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.ContextHolder2
import app.flow.h_2
import kotlinx.coroutines.CoroutineScope
import n4.i0_2

fun interface BiometricSetupLambda {
    suspend operator fun invoke(scope: CoroutineScope)
}

class BiometricSetupLambdaImpl(
    private val _fragment: Fragment,
    private val lifecycleScope: q_2,
    private val _state: h_2,
    private val callback: DataSource,
    private val resultHandler: Context,
    private val stateHandler: ContextHolder2
) : BiometricSetupLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        i0_2.D(
            _fragment,
            lifecycleScope,
            ContextFlowCollector2(_state, callback, resultHandler, stateHandler)
        )
    }
}
