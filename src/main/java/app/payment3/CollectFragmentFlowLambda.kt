/*
 * Suspend lambda that ties flow collection to a fragment's lifecycle. It calls collectWhileStarted
 * with the caller's lifecycle state and a CollectPaymentLambda, which collects the view model's
 * flow and reports to the screen callback with the given context.
 */
package app.payment3

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.coroutines.WorkScope
import app.flow.CardFlow
import app.lifecycle.collectWhileStarted
import app.ui.ScreenCallback

class CollectFragmentFlowLambda(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val viewModel: CardFlow,
    private val flowHolder: ScreenCallback,
    private val context: Context,
) : suspend (WorkScope) -> Unit {
    override suspend fun invoke(scope: WorkScope) {
        fragment.collectWhileStarted(
            lifecycleState,
            CollectPaymentLambda(viewModel, context = context, callback = flowHolder)
        )
    }
}
