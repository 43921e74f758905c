package app.payment3

internal class OutcomeAwareReducer(
    sPayDataContract: PaymentStateSink,
    private val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: PaymentRouter,
    dynatraceUtil: DynatraceUtil
) : BaseCheckoutViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer) {
    val outcomeStore = with(sPayStorage as PaymentStateHolder) {
        val outcome = income.outcome
        // Construction throws IllegalStateException unless the stored outcome is
        // NoInternetConnectionError; its caller seeds the SheetAction.
        check(outcome is NoInternetConnectionError) { "Wrong Outcome state: ${sPayStorage.income}" }
        SheetAction(outcome.caller)
    }
}
