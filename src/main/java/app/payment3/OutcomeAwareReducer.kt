package app.payment3

import app.ui.NoInternetEvent
import java.io.IOException
import util.AppUtils

internal class OutcomeAwareReducer(
    sPayDataContract: PaymentStateSink,
    private val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
    dynatraceUtil: DynatraceUtil
) : BaseViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {
    val outcomeStore = with(sPayStorage as PaymentStateHolder) {
        val outcome = income.state
        // Construction throws IllegalStateException unless the stored outcome is
        // NoInternetConnectionError; its caller seeds the SheetAction.
        check(outcome is NoInternetConnectionError) { "Wrong Outcome state: ${sPayStorage.income}" }
        SheetAction(outcome.caller)
    }

    /**
     * The no-internet screen's taps: back to the payment methods hands the reducer [BnplRefreshOption]; a retry calls
     * the call that failed again and hands the reducer its answer (still without a connection it fails again, and the
     * screen stays).
     */
    override fun handleEvent(event: AppUtils) {
        when (event) {
            NoInternetEvent.OnToPaymentMethodsClick -> sPaySdkReducer.handle(BnplRefreshOption.INSTANCE)
            NoInternetEvent.OnTryAgainClick -> {
                val answer = try {
                    outcomeStore.caller?.invoke(Unit)
                } catch (e: IOException) {
                    null
                }
                answer?.let(sPaySdkReducer::handle)
            }
        }
    }
}
