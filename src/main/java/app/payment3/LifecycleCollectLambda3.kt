/*
 * Suspend lambda that ignores its scope and passes the fragment, the lifecycle owner and a
 * CardsLoadLambda to ViewGroupUtils.launchOnLifecycle. The CardsLoadLambda wraps the flow, a null
 * second argument and the PartsDataSource.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import app.ui.PartsDataSource
import coroutines.CoroutineScope
import utils.ViewGroupUtils

class LifecycleCollectLambda3<T : Any>(
    val fragment: Fragment,
    val lifecycleOwner: q_2,
    val flow: Flow2<T>,
    val source: PartsDataSource,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val currentSource = source
        val currentFlow = flow
        ViewGroupUtils.launchOnLifecycle(
            fragment, lifecycleOwner,
            CardsLoadLambda(currentFlow, null, currentSource)
        )
    }
}
