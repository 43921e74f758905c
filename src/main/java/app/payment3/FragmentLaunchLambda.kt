package app.payment3

import androidx.fragment.app.Fragment
import androidx.lifecycle.q_2
import ci.g0_2
import extensions.observeState
import flow.CardFlow

class FragmentLaunchLambda(
    private val fragment: Fragment,
    private val lifecycleOwner: q_2,
    private val flow: CardFlow,
    private val scope: RequestParams
) : suspend (g0_2) -> Unit {
    override suspend fun invoke(coroutineScope: g0_2) {
        fragment.observeState(lifecycleOwner) {
            flow.collect(
                UiCallback(
                    MetricUtil(), scope.onSuccess, scope.onFail
                )
            )
        }
    }
}
