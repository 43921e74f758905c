/*
 * Same pattern as LifecycleCollectLambda3, but for a BaseViewModelFragment source: invoking it
 * ignores the scope and launches a CardsLoadLambda2 over the flow via
 * ViewGroupUtils.launchOnLifecycle.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import app.ui.BaseViewModelFragment
import coroutines.CoroutineScope
import utils.ViewGroupUtils

class LifecycleFlowLambda<T : Any>(
    val fragment: Fragment,
    val lifecycleOwner: q_2,
    val flow: Flow2<T>,
    val source: BaseViewModelFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val currentSource = source
        val currentFlow = flow
        ViewGroupUtils.launchOnLifecycle(
            fragment, lifecycleOwner,
            CardsLoadLambda2(currentFlow, null, currentSource)
        )
    }
}
