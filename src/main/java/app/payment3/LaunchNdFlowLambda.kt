package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.payment3.flow.CardFlow
import androidx.lifecycle.repeatOnLifecycle

class LaunchNdFlowLambda(
    val fragment: Fragment,
    val lifecycle: Lifecycle.State,
    val flow: CardFlow,
    val handler: PaymentHandler,
    val context: Context
) {
    suspend fun invoke() {
        // repeatOnLifecycle scopes collection of flow to fragment and lifecycle. NdFlowLambda gets
        // null as its second argument.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycle) { NdFlowLambda(flow, null, handler, context).invoke(this) }
    }
}
