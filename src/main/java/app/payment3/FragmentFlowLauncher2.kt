package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.FraudReviewOtpFragment
import kotlinx.coroutines.flow.Flow

internal class FragmentFlowLauncher2(
    private val OPS: Fragment,
    private val lifecycleOwner: Lifecycle.State,
    private val HEADER: Flow<*>,
    private val state: FraudReviewOtpFragment
) {
    suspend fun run() {
        // The collector is built with null as its second argument and handed over with the
        // fragment and owner.
        OPS.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { ReviewFlowCollector(HEADER, null, state).invoke(this) }
    }
}
