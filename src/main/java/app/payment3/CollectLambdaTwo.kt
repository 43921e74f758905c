/*
 * Collects the given card flow with a BaseFragmentCollector that wraps the view model fragment
 * together with the fixed index 1.
 */
package app.payment3

import app.flow.CardFlow
import app.ui.BaseViewModelFragment

class CollectLambdaTwo(
    private val flow: CardFlow,
    private val collector: BaseViewModelFragment,
) {
    suspend fun invokeSuspend() {
        val index = 1
        val baseFragmentCollector = BaseFragmentCollector(collector, index)
        flow.collect(baseFragmentCollector)
    }
}
