/*
 * Coroutine body that builds a CollectFlowLambda from the card flow and binding, passing null in
 * its second slot, and runs it through runWithLifecycle with the fragment's lifecycle; the scope
 * argument goes unused.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import flows.CardFlow
import kotlinx.coroutines.CoroutineScope
import ui.runWithLifecycle

class FragmentLaunchLambda2(
    private val fragment: Fragment,
    private val lifecycle: q_2,
    private val flowHolder: CardFlow,
    private val sdkStore: PartsOrderBnplBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collect = CollectFlowLambda(flowHolder, null, sdkStore)
        fragment.runWithLifecycle(lifecycle, collect)
    }
}
