/*
 * When invoked, it runs a ResultFlowLambda over the state holder, data source and navigator
 * through ViewGroupUtils.repeatOnLifecycle, tied to the fragment and the lifecycleOwner value.
 */
package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import app.ui.ContextHolder2
import app.view.ViewGroupUtils

class LaunchFlowWithStateLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val stateHolder: Flow2,
    private val dataSource: DataSource,
    private val navigator: ContextHolder2,
) {
    suspend operator fun invoke() {
        ViewGroupUtils.repeatOnLifecycle(
            fragment,
            lifecycleOwner,
            ResultFlowLambda(null, stateHolder, dataSource, navigator)
        )
    }
}
