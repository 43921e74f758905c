/*
 * Reads a FraudMonReviewState once when built, then launches ModeSyncLambda in viewModelScope;
 * properties above init are set before it starts.
 */
package app.payment3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FraudMonReviewViewModel2(
    metricUtil: MetricUtil,
    sPayDataContract: PaymentStateSink,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
) : BaseSPayViewModel(
    ctx = metricUtil,
    store = sPayDataContract,
    reducer = sPaySdkReducer
) {

    /**
     * Throws if the router's current state is not an Outcome holding a FraudMonReviewState.
     */
    val fraudMonReview =
        (sPayStorage.stateFlow.value as Outcome)
            .state as FraudMonReviewState

    val mutableReviewFlow = MutableStateFlow<ReviewMode?>(null)

    val reviewFlow = mutableReviewFlow.asStateFlow()

    init {
        viewModelScope.launch {
            ModeSyncLambda(owner = this@FraudMonReviewViewModel2).invoke(this)
        }
    }

}
