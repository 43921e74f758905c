/*
 * View model for the fraud monitoring decline screen. At construction it takes the router's
 * current FraudMonReviewState and launches a coroutine that publishes the decline dialog text
 * through dialogChannel. Screen events become metric events, and a touch also hands
 * BnplRefreshOption to the SDK reducer.
 */
package app.payment3

import kotlinx.coroutines.launch
import metrics.sendMetricEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow

class FraudMonReviewHandler(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter
) : BaseSPayViewModel(metricUtil, sPayDataContract, sPaySdkReducer) {

    /**
     * This is a one-time snapshot of the router state; a state that is not FraudMonReviewState
     * makes construction throw ClassCastException.
     */
    val fraudMonState: FraudMonReviewState =
        (sPayStorage as PaymentRouterImpl).stateFlow.value.state as FraudMonReviewState

    /**
     * Holds null until the dialog data arrives, and as a StateFlow it keeps only the latest value.
     */
    val dialogChannel = MutableStateFlow<ScreenData?>(null)

    init {
        viewModelScope.launch {
            showFraudMonDeclineDialog()
        }
    }

    /**
     * Emits the decline dialog data built from the form parameters of the fraud monitoring check result.
     */
    suspend fun showFraudMonDeclineDialog() {
        // If the check result or its form parameters are null, nothing is emitted and
        // dialogChannel stays null. Missing text fields become empty strings.
        fraudMonState.resultMode.getCheckResult()?.formParameters?.let { formRes ->

            val screenMode = ScreenData(
                header = formRes.header.orEmpty(),
                text = formRes.textDecline.orEmpty(),
                buttonDecline = formRes.buttonDeclineText.orEmpty()
            )

            dialogChannel.emit(screenMode)
        }
    }

    fun onFraudMonReviewEvent(fraudMonReviewEvent: BaseMarker) {

        // Any BaseMarker that is not a FraudMonReviewEvent throws ClassCastException here.
        when (fraudMonReviewEvent as FraudMonReviewEvent) {
            ProcessStep.TOUCH -> {
                metricUtil.sendMetricEvent(
                    event = PaymentMethodsEvent.TOUCH_TO_PAYMENT_METHODS_BUTTON,
                    screenName = ScreenType.DENY_VIEW,
                    logType = LogEvent.TOUCH
                )
                (sPaySdkReducer as SPaySdkReducerImpl).handle(BnplRefreshOption.INSTANCE)
            }
            ProcessStep.APPEARED -> {
                metricUtil.sendMetricEvent(
                    event = PaymentMethodsEvent.LC_DENY_VIEW_APPEARED,
                    screenName = ScreenType.DENY_VIEW,
                    logType = LogEvent.LCStart
                )
            }
            ProcessStep.DISAPPEARED -> {
                metricUtil.sendMetricEvent(
                    event = PaymentMethodsEvent.LC_DENY_VIEW_DISAPPEARED,
                    screenName = ScreenType.DENY_VIEW,
                    logType = LogEvent.LCEnd
                )
            }
        }
    }
}
