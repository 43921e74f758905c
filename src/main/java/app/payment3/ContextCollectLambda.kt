package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle

internal class ContextCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val viewModelFlow: Flow2,
    private val dataSource: DataSource,
    private val context: Context,
) {
    /**
     * Runs ContextFlowCollector over viewModelFlow with dataSource and context under
     * repeatOnLifecycle, bound to the fragment and lifecycleOwner.
     */
    suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { ContextFlowCollector(viewModelFlow, null, dataSource, context).invoke(this) }
    }
}
