/*
 * Runs collection of the card flow into the given sink through runOnLifecycle, tied to the
 * fragment at the given lifecycle state.
 */
package app.payment3

import androidx.fragment.app.Fragment
import flowstate.CardFlow
import lifecycleutils.runOnLifecycle
import app.ui.PartsDataSource

internal class LifecycleCollectLambda2(
    private val fragment: Fragment,
    private val lifecycleState: androidx.lifecycle.q_2,
    private val flow: CardFlow,
    private val stateSink: PartsDataSource,
) {

    suspend operator fun invoke() {
        fragment.runOnLifecycle(lifecycleState) {
            flow.collectFlowLambda(stateSink = stateSink)
        }
    }
}
