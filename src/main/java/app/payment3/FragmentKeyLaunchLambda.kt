/*
 * Coroutine body that, once launched, builds a CollectFlowLambda3 from the card flow, data source
 * and navigator and runs it through runWithLifecycle with the fragment's lifecycle; the scope
 * argument is not used.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.ui.ContextHolder2
import flows.CardFlow
import kotlinx.coroutines.CoroutineScope
import ui.runWithLifecycle

class FragmentKeyLaunchLambda(
    private val fragment: Fragment,
    private val lifecycle: q_2,
    private val flowHolder: CardFlow,
    private val sdkConfig: DataSource,
    private val navigator: ContextHolder2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collect = CollectFlowLambda3(null, flowHolder, sdkConfig, navigator)
        fragment.runWithLifecycle(lifecycle, collect)
    }
}
