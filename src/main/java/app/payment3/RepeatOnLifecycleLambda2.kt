/*
 * Passes card-flow collection for the BNPL parts-order fragment to the fragment's
 * repeatOnLifecycle with the given lifecycle argument, and suspends until that call returns.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.CardFlow
import app.ui.PartsOrderBnplFragment
import n4.repeatOnLifecycle

suspend fun RepeatOnLifecycleLambda2(
    fragment: Fragment,
    lifecycle: q_2,
    dataSource: CardFlow,
    action: PartsOrderBnplFragment
) {
    fragment.repeatOnLifecycle(lifecycle, CollectM1FlowLambda(dataSource, null, action));
}
