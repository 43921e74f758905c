package app.payment3

import spay.sdk.domain.model.FraudMonInfo
import analytics.ImageLoader2
import analytics.sap.AppUtils
import v4.ViewModelScopeKt
import kotlinx.coroutines.flow.MutableStateFlow

class FraudMonReviewViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: SessionCleaner,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
    featuresHandler: ResponseHolder,
    authHandler: AuthHandler
) : BaseSPayViewModel(metricUtil, sPayDataContract, clearSdkUtil, sPaySdkReducer) {

    val reducer: SPaySdkReducer = sPaySdkReducer
    /**
     * Both casts run at construction and throw unless the storage is SPayStorageImpl and the
     * current outcome is FraudMonReviewState.
     */
    val reviewState: FraudMonReviewState =
        (sPayStorage as SPayStorageImpl).state.value.outcomeState as FraudMonReviewState
    val formChannel = MutableStateFlow(null)

    init {
        // Starts showFormParameters in the view model's scope as soon as the object is built.
        ImageLoader2.launch(ViewModelScopeKt.getViewModelScope(this), null, 0, ShowFormParameters(this, null), 3)
    }

    /**
     * Emits nothing when the check result or its form parameters are null. Missing texts become
     * empty strings.
     */
    suspend fun showFormParameters() {
        val it = reviewState.resultMode.fraudMonCheckResult
        if (it != null) {
            val formParameters = it.formParameters
            if (formParameters != null) {
                val header = formParameters.header ?: ""
                val text = formParameters.text ?: ""
                val buttonConfirmText = formParameters.buttonConfirmText ?: ""
                val buttonDeclineText = formParameters.buttonDeclineText ?: ""
                val screenData = ScreenData(
                    modalStyle = 228,
                    header = header,
                    text = text,
                    checkBoxText = null,
                    primaryButtonText = buttonConfirmText,
                    secondaryButtonText = buttonDeclineText,
                    orderSN = null
                )
                formChannel.emit(screenData)
            }
        }
    }

    fun handleReviewEvent(fraudMonReviewEvent: BaseMarker) {
        // Any event that is not a StateMarker throws here. Markers other than the four handled are
        // ignored.
        val event = fraudMonReviewEvent as StateMarker
        val areEqual = event == StateSet.confirm
        val category = TrackingCategory.TOUCH
        val metricView = MetricView.OTP_REVIEW_VIEW
        if (areEqual) {
            // The genuine verdict is stored before the pay action is reduced, so it is in place
            // when that action runs.
            val info = FraudMonInfo("CONFIRMED_GENUINE")
            (sPayDataContract as PartsOrderViewModel).fraudMonInfo = info
            val action = PerformPayOrderAction(true, null, null)
            (reducer as SPaySdkReducerImpl).reduce(action)
            AppUtils.`sendMetricEvent$default`(
                metricUtil,
                MetricKey.TOUCH_CONFIRM_OPERATION_BUTTON,
                metricView,
                category,
                null,
                null,
                null,
                null,
                120
            )
        } else if (event == StateSet.decline) {
            // Decline sends its metric first, then reduces BnplRefreshOption.
            AppUtils.`sendMetricEvent$default`(
                metricUtil,
                MetricKey.TOUCH_CANCEL_BUTTON,
                metricView,
                category,
                null,
                null,
                null,
                null,
                120
            )
            (reducer as SPaySdkReducerImpl).reduce(BnplRefreshOption)
        } else if (event == StateSet.viewAppeared) {
            // Appear and disappear only report metrics, using the lifecycle categories instead of
            // TOUCH.
            AppUtils.`sendMetricEvent$default`(
                metricUtil,
                MetricKey.LC_OTP_REVIEW_VIEW_APPEARED,
                metricView,
                TrackingCategory.LCStart,
                null,
                null,
                null,
                null,
                120
            )
        } else if (event == StateSet.viewDisappeared) {
            AppUtils.`sendMetricEvent$default`(
                metricUtil,
                MetricKey.LC_OTP_REVIEW_VIEW_DISAPPEARED,
                metricView,
                TrackingCategory.LCEnd,
                null,
                null,
                null,
                null,
                120
            )
        }
    }
}
