package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.lifecycle.ViewGroupUtils
import app.ui.FraudReviewOtpFragment
import app.flow.h_2

internal class FragmentFlowLauncher2(
    private val OPS: Fragment,
    private val lifecycleOwner: q_2,
    private val HEADER: h_2,
    private val state: FraudReviewOtpFragment
) {
    suspend fun run() {
        // The collector is built with null as its second argument and handed over with the
        // fragment and owner.
        ViewGroupUtils.launchOnLifecycle(OPS, lifecycleOwner, ReviewFlowCollector(HEADER, null, state))
    }
}
