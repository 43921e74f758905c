package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.flow.FlowSource
import app.ui.ViewStateConsumer
import androidx.lifecycle.repeatOnLifecycle

internal class FragmentStateCollector(
    private val fragment: Fragment,
    private val lifecycle: Lifecycle.State,
    private val flow: FlowSource,
    private val consumer: ViewStateConsumer,
) {
    /**
     * Same as FragmentFlowCollector, but emits into a ViewStateConsumer via ViewStateCollectBlock.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) { ViewStateCollectBlock(flow, null, consumer).invoke(this) }
    }
}
