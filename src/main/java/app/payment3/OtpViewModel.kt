package app.payment3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The payment sheet's one-time password step ([OneTimePassword]): the payer enters the code that the bank sent to
 * [phone]. The bank's answer goes to the reducer ([HandleConfirmOtpResult]): the right code goes on with the payment,
 * a wrong one stays on this step with the bank's reason ([wrongCode]).
 */
class OtpViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    private val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
) : BaseSPayViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {

    /** The cast throws unless the sheet is at its one-time password step. */
    val phone: String = ((sPayStorage as PaymentStateHolder).sheetState.value!!.state as OneTimePassword).phone

    private val wrongCodeState = MutableStateFlow<PaymentMarker?>(null)

    /** The bank's reason for the last code it refused; null until a code is refused. */
    val wrongCode: StateFlow<PaymentMarker?> = wrongCodeState.asStateFlow()

    fun confirm(code: String) {
        val result = sPaySdkReducer.confirmOtp(code)
        wrongCodeState.value = (result as? WrongCodeConfirm)?.description
        metricUtil.sendMetricEvent(MetricKey.TOUCH_CONFIRM_OPERATION_BUTTON, ScreenType.OTP_VIEW, LogEvent.TOUCH)
        sPaySdkReducer.handle(HandleConfirmOtpResult(result, 0L))
    }
}
