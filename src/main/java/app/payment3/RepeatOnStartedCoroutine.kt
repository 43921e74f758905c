package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import app.ui.TransactionCollector
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedCoroutine(val fragment: Fragment, val lifecycle: Lifecycle.State, val flow: Flow<*>, val action: TransactionCollector) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; collection is started through repeatOnStarted with the
     * fragment and lifecycle given here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) { CollectFlowEffect(flow, null, action).invoke(this) }
    }

}
