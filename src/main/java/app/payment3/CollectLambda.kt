/*
 * Collects the flow into a UiStateCollector holding the fragment and the value 10.
 */
package app.payment3

import app.ui.FraudReviewHintFragment

class CollectLambda(
    private val flow: fi.h_2,
    private val state: FraudReviewHintFragment,
) {
    suspend operator fun invoke() {
        flow.collect(UiStateCollector(state, 10))
    }
}
