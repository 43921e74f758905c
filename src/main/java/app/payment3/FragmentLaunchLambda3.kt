/*
 * Suspend block that, when invoked, calls i0_2.D with the fragment, the lifecycle state and a
 * FlowCollectLambda wrapping the state flow and the fragment action.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import ci.g0_2
import app.flow.h_2
import n4.i0_2
import app.ui.OrderBnplFragment

internal class FragmentLaunchLambda3(
  private val fragment: Fragment,
  private val lifecycleState: q_2,
  private val stateFlow: h_2<*>,
  private val action: OrderBnplFragment,
) : suspend (g0_2) -> Unit {
  override suspend fun invoke(scope: g0_2) {
    i0_2.D(fragment, lifecycleState, FlowCollectLambda(stateFlow, action))
  }
}
