/*
 * Hands a ViewStateCollectBlock built from the flow and the view-state consumer to
 * ViewGroupUtils.runWithLifecycle, together with the fragment and lifecycle, and suspends while it
 * runs.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.FlowSource
import app.ui.ViewStateConsumer
import app.util4.ViewGroupUtils

internal class FragmentStateCollector(
    private val fragment: Fragment,
    private val lifecycle: q_2,
    private val flow: FlowSource,
    private val consumer: ViewStateConsumer,
) {
    suspend operator fun invoke() {
        ViewGroupUtils.runWithLifecycle(fragment, lifecycle, ViewStateCollectBlock(flow, null, consumer))
    }
}
