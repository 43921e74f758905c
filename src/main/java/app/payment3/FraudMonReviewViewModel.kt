/*
 * Drives the fraud-monitoring review screen. At construction it takes the review state from the
 * router's current state and launches a coroutine that publishes the form texts into formChannel.
 * User and lifecycle events then go through handleReviewEvent. A confirm records a
 * genuine-confirmation FraudMonInfo and dispatches a pay-order action to the reducer. A decline
 * dispatches a refresh option instead. Both choices, and the view's appearance and disappearance,
 * are reported as metric events.
 */
package app.payment3

import spay.sdk.domain.model.FraudMonInfo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FraudMonReviewViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
) : BaseSPayViewModel(metricUtil, sPayDataContract, sPaySdkReducer) {

    val reducer: SPaySdkReducer = sPaySdkReducer
    /**
     * The cast runs at construction and throws unless the current outcome is FraudMonReviewState.
     */
    val reviewState: FraudMonReviewState =
        sPayStorage.stateFlow.value.state as FraudMonReviewState
    /**
     * The value stays null until showFormParameters emits, and it stays null if the review result
     * carries no form parameters.
     */
    val formChannel = MutableStateFlow<ScreenData?>(null)

    /**
     * The coroutine runs in viewModelScope, so the form data is published without waiting for the
     * screen to ask for it.
     */
    init {
        viewModelScope.launch { showFormParameters() }
    }

    suspend fun showFormParameters() {
        // Nothing is emitted when the check-result parameters or their form parameters are absent;
        // a missing text field becomes an empty string.
        val it = reviewState.resultMode.fraudMonCheckResultParams
        if (it != null) {
            val formParameters = it.formParameters
            if (formParameters != null) {
                val header = formParameters.header ?: ""
                val text = formParameters.text ?: ""
                val buttonConfirmText = formParameters.buttonConfirmText ?: ""
                val buttonDeclineText = formParameters.buttonDeclineText ?: ""
                val screenData = ScreenData(
                    header = header,
                    text = text,
                    buttonConfirm = buttonConfirmText,
                    buttonDecline = buttonDeclineText,
                )
                formChannel.emit(screenData)
            }
        }
    }

    fun handleReviewEvent(fraudMonReviewEvent: BaseMarker) {
        // The cast throws for any event that is not a StateMarker, and a StateMarker other than
        // the four handled below is ignored.
        val event = fraudMonReviewEvent as StateMarker
        val areEqual = event == StateSet.confirm
        val category = LogEvent.TOUCH
        val metricView = ScreenType.OTP_REVIEW_VIEW
        if (areEqual) {
            // The confirmation info is stored on the data contract before the pay-order action is
            // dispatched, and the metric is sent last.
            val info = FraudMonInfo("CONFIRMED_GENUINE")
            (sPayDataContract as PaymentStateHolder).fraudMonInfo = info
            val action = PerformPayOrderAction(true, null, null)
            reducer.handle(action)
            metricUtil.sendMetricEvent(MetricKey.TOUCH_CONFIRM_OPERATION_BUTTON, metricView, category)
        } else if (event == StateSet.decline) {
            metricUtil.sendMetricEvent(MetricKey.TOUCH_CANCEL_BUTTON, metricView, category)
            // A decline sends its metric first and then dispatches the refresh option to the
            // reducer.
            reducer.handle(BnplRefreshOption.INSTANCE)
        } else if (event == StateSet.viewAppeared) {
            metricUtil.sendMetricEvent(MetricKey.LC_OTP_REVIEW_VIEW_APPEARED, metricView, LogEvent.LCStart)
        } else if (event == StateSet.viewDisappeared) {
            metricUtil.sendMetricEvent(MetricKey.LC_OTP_REVIEW_VIEW_DISAPPEARED, metricView, LogEvent.LCEnd)
        }
    }
}
