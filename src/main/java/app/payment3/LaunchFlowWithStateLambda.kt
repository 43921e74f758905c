package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import app.ui.ContextHolder2
import androidx.lifecycle.repeatOnLifecycle

class LaunchFlowWithStateLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val stateHolder: Flow2,
    private val dataSource: DataSource,
    private val navigator: ContextHolder2,
) {
    /**
     * Runs ResultFlowLambda over stateHolder, dataSource and navigator through
     * repeatOnLifecycle, tied to fragment and lifecycleOwner.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { ResultFlowLambda(null, stateHolder, dataSource, navigator).invoke(this) }
    }
}
