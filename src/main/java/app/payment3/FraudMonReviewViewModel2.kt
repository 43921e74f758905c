package app.payment3

import app.flow.ErrorMessage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow

class FraudMonReviewViewModel2(
    metricUtil: MetricUtil,
    sPayDataContract: PaymentStateSink,
    clearSdkUtil: SessionCleaner,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
) : BaseSPayViewModel(
    ctx = metricUtil,
    store = sPayDataContract,
    sPaySdkEvents = clearSdkUtil,
    reducer = sPaySdkReducer
) {

    /**
     * Read once at construction. It throws unless the current state is an Outcome that holds a
     * FraudMonReviewState.
     */
    val fraudMonReview =
        (sPayStorage.stateFlow.value as Outcome)
            .state as FraudMonReviewState

    val mutableReviewFlow = MutableStateFlow(null)

    val reviewFlow = ErrorMessage(mutableReviewFlow)

    init {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch(
            block = ModeSyncLambda(model = this)
        )
    }

}
