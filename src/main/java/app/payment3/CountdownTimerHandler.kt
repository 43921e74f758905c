/*
 * Checkout view model that runs a countdown timer from view events. INIT_TIMER builds
 * TimerCallbacks from timeoutMillis and intervalMillis, 4000 ms and 1000 ms unless changed.
 * START_TIMER starts that instance and STOP_TIMER cancels it. Construction also subscribes to the
 * payment router's state flow inside viewModelScope.
 */
package app.payment3

import flowext.onEachValue
import flowext.stateInScope
import app.coroutines.ComputeBigInteger
import app.coroutines.DispatchingLambda
import sharing.sharingPolicy
import v4.viewModelScope
import viewstate.AppUtils

class CountdownTimerHandler(
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
    dynatraceUtil: DynatraceUtil
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer), NavActions {

    /**
     * This is read only when INIT_TIMER builds the timer, so a change applies at the next init and
     * not to a timer already built.
     */
    var timeoutMillis = 4000L
    val intervalMillis = 1000L
    lateinit var timer: TimerCallbacks


    val onTimerFinishedAction = DispatchingLambda(this, 15)


    override fun getRedirectAction() = onTimerFinishedAction


    val onTimerTickAction = ComputeBigInteger(this, 19)


    override fun getCardAction() = onTimerTickAction


    init {
        (sPayStorage as PaymentRouterImpl).stateFlow
            .onEachValue(StorageStateAction(null))
            .stateInScope(viewModelScope, sharingPolicy(), null)
    }

    override fun handleViewState(event: AppUtils) {
        super.handleViewState(event)
        if (event == SdkEvents.INIT_TIMER)
            timer = TimerCallbacks(
                timeoutMillis,
                intervalMillis,
                DispatchingLambda(this, 17),
                ComputeBigInteger(this, 20)
            )
        else if (event == SdkEvents.START_TIMER) {
            // timer is lateinit, so START_TIMER or STOP_TIMER before any INIT_TIMER throws
            // UninitializedPropertyAccessException.
            timer.start()
        } else if (event == SdkEvents.STOP_TIMER) {
            timer.cancel()
        }
    }


}
