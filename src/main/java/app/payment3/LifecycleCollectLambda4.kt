package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleCollectLambda4(
    fragment: Fragment,
    lifecycle: Lifecycle.State,
    dataSource: Flow<*>,
    action: Navigator
) {
    // Collection restarts on each entry into the given lifecycle state and stops on leaving it.
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) { CollectFlowLambda5(dataSource, null, action).invoke(this) }
}
