package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import app.ui.PartsOrderBnplFragment
import androidx.lifecycle.repeatOnLifecycle

suspend fun RepeatOnLifecycleLambda2(
    fragment: Fragment,
    lifecycle: Lifecycle.State,
    dataSource: Flow<*>,
    action: PartsOrderBnplFragment
) {
    // Collection starts each time the lifecycle reaches the given state and is cancelled when it
    // drops below it.
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) { CollectM1FlowLambda(dataSource, null, action).invoke(this) }
}
