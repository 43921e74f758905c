/*
 * View model for an error screen. It exposes a loading flag that starts as a OneShotEvent holding
 * false, and an error message read once at construction from the SDK config's localization.
 */
package app.payment3

import app.flow.ErrorMessage
import app.flow.MutableState
import com.bumptech.glide.d_2
import spay.sdk.SPaySdkApp

internal class ErrorScreenViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    sPaySdkReducer: SPaySdkReducer,
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {
    val loadingFlow: ErrorMessage
    val errorMessage: ErrorMessage

    init {
        val loadingState: MutableState = d_2.a(OneShotEvent(false))
        loadingFlow = ErrorMessage(loadingState)
        val errorState: MutableState = d_2.a(null)
        errorMessage = ErrorMessage(errorState)
        val config = SPaySdkApp.getInstance().config
        // A null config or localization leaves the message null.
        errorState.value = config?.localization?.payError
    }
}
