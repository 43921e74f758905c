package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.flow.FlowSource
import androidx.lifecycle.repeatOnLifecycle

internal class FragmentFlowCollector(
    private val fragment: Fragment,
    private val lifecycle: Lifecycle.State,
    private val flow: FlowSource,
    private val consumer: FlowConsumer,
) {
    /**
     * Collects the flow into the consumer through runWithLifecycle, bound to this fragment and
     * lifecycle.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) { FlowCollectBlock(flow, null, consumer).invoke(this) }
    }
}
