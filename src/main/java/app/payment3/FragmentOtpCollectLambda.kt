/*
 * Wraps the flow and data source in a StateCollectLambda. It then passes that, along with the
 * fragment and lifecycle owner, to ViewGroupUtils.collectLatestWhenStarted, building a new block
 * on each invocation.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.CardFlow
import n4.ViewGroupUtils

class FragmentOtpCollectLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val flow: CardFlow,
    private val viewModel: DataSource,
) {
    suspend fun invokeSuspend() {
        val block = StateCollectLambda(
            flow,
            null,
            viewModel
        )
        ViewGroupUtils.collectLatestWhenStarted(fragment, lifecycleOwner, block)
    }
}
