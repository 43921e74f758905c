package app.payment3

import kotlinx.coroutines.flow.Flow
import app.ui.BaseViewModelFragment

class CollectLambdaTwo(
    private val flow: Flow<*>,
    private val collector: BaseViewModelFragment,
) {
    suspend fun invokeSuspend() {
        val index = 1
        // Index is fixed at 1 here, the counterpart of FlowCollectLambda3's 0.
        val baseFragmentCollector = BaseFragmentCollector(collector, index)
        flow.collect(baseFragmentCollector)
    }
}
