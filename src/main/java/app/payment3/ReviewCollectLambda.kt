/*
 * Suspending function object that runs inside collectWithLifecycle for the given fragment and
 * lifecycle owner. It collects markers from the review flow and hands each one to the state
 * collector's onFraudMonReviewEvent.
 */
package app.payment3

import androidx.fragment.app.Fragment
import flows.CardFlow
import kotlinx.coroutines.CoroutineScope
import lifecycles.collectWithLifecycle
import ui.StateCollector

class ReviewCollectLambda(
    val fragment: Fragment,
    val lifecycleOwner: androidx.lifecycle.q_2,
    val reviewEventHandler: CardFlow,
    val reviewState: StateCollector
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectWithLifecycle(fragment, lifecycleOwner) {
            reviewEventHandler.collect { markers ->
                reviewState.onFraudMonReviewEvent(markers)
            }
        }
    }
}
