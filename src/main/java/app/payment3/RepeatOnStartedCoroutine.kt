/*
 * A suspend function object: each invoke passes the fragment, the q_2 value and a
 * CollectFlowEffect built from flow and action to ViewGroupUtils.repeatOnStarted.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.CardFlow
import app.ui.TransactionCollector
import app.view.ViewGroupUtils
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedCoroutine(val fragment: Fragment, val lifecycle: q_2, val flow: CardFlow, val action: TransactionCollector) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ViewGroupUtils.repeatOnStarted(fragment, lifecycle, CollectFlowEffect(flow, null, action))
    }

}
