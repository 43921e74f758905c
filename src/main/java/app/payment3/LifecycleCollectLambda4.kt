/*
 * Passes card-flow collection toward the navigator to the fragment's repeatOnLifecycle and
 * suspends until that call returns.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.CardFlow
import n4.repeatOnLifecycle

suspend fun LifecycleCollectLambda4(
    fragment: Fragment,
    lifecycle: q_2,
    dataSource: CardFlow,
    action: Navigator
) {
    fragment.repeatOnLifecycle(lifecycle, CollectFlowLambda5(dataSource, null, action));
}
