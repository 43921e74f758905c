package app.payment3

import androidx.lifecycle.ViewModel
import util.AppUtils

/**
 * The payment SDK screens' view model, built with the SDK's metrics, its data and its reducer (which moves the SDK on;
 * each screen's view model keeps what it uses). A screen's fragment hands it its lifecycle (`payment.SdkEvents`) and
 * its taps; a screen that acts on them overrides [handleEvent].
 */
abstract class BaseViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
) : ViewModel() {

    open fun handleEvent(event: AppUtils) = Unit
}
