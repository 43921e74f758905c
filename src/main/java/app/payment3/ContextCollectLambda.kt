/*
 * Passes the fragment, the lifecycle owner and a ContextFlowCollector to
 * ViewGroupUtils.repeatOnLifecycle, and suspends inside that call. The collector is built from the
 * view-model flow, the data source and the context, with null as its second argument.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import kotlinx.coroutines.CoroutineScope
import n4.ViewGroupUtils

internal class ContextCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val viewModelFlow: Flow2,
    private val dataSource: DataSource,
    private val context: Context,
) {
    suspend fun invoke(scope: CoroutineScope) {
        ViewGroupUtils.repeatOnLifecycle(
            fragment,
            lifecycleOwner,
            ContextFlowCollector(viewModelFlow, null, dataSource, context)
        )
    }
}
