package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle

// Collects the data flow into the payment state holder while the fragment's lifecycle allows it.
internal class LifecycleCollectLambda5(
    val fragment: Fragment,
    val lifecycleOwner: Lifecycle.State,
    val dataFlow: Flow2,
    val payState: PaymentStateHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The second collector argument is null, and the coroutine scope passed in is never used
        // here.
        val payFlowCollector = SdkFlowCollector(dataFlow, null, payState)
        // Lifecycle gating comes only from the fragment and lifecycleOwner passed to
        // collectWhenStarted.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleOwner) { payFlowCollector.invoke(this) }
    }
}
