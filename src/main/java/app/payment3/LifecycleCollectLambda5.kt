package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import app.flow.Flow2
import ci.g0_2
import n4.ViewGroupUtils

// Collects the data flow into the payment state holder while the fragment's lifecycle allows it.
internal class LifecycleCollectLambda5(
    val fragment: Fragment,
    val lifecycleOwner: q_2,
    val dataFlow: Flow2,
    val payState: PaymentStateHolder,
) : suspend (g0_2) -> Unit {

    override suspend fun invoke(scope: g0_2) {
        // The second collector argument is null, and the coroutine scope passed in is never used
        // here.
        val payFlowCollector = SdkFlowCollector(dataFlow, null, payState)
        // Lifecycle gating comes only from the fragment and lifecycleOwner passed to
        // collectWhenStarted.
        ViewGroupUtils.collectWhenStarted(fragment, lifecycleOwner, payFlowCollector)
    }
}
