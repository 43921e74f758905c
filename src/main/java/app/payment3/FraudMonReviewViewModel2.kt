package app.payment3

import app.flow.ErrorMessage
import com.bumptech.glide.d_2
import v4.viewModelScope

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

    val mutableReviewFlow = d_2.a(null)

    val reviewFlow = ErrorMessage(mutableReviewFlow)

    init {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch(
            block = ModeSyncLambda(model = this)
        )
    }

}
