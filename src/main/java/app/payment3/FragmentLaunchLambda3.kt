package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.ui.OrderBnplFragment

internal class FragmentLaunchLambda3(
  private val fragment: Fragment,
  private val lifecycleState: Lifecycle.State,
  private val stateFlow: Flow<*>,
  private val action: OrderBnplFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // FlowCollectLambda pairs stateFlow with action; it runs on the fragment's view
    // lifecycle in lifecycleState.
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) { FlowCollectLambda(stateFlow, action).invoke(this) }
  }
}
