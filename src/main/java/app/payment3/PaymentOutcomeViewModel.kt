/*
 * Checkout view model that cannot be constructed unless the router's income state is a
 * PaymentTokenResult2.
 */
package app.payment3

internal class PaymentOutcomeViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: PaymentStateSink,
    sPayStorage: PaymentRouter,
    private val sPaySdkReducer: SPaySdkReducer,
) : BaseCheckoutViewModel(metricUtil, sPayDataContract, sPaySdkReducer) {
    init {
        // Any other state throws IllegalStateException, so no instance exists for it.
        if (sPayStorage.income.state !is PaymentTokenResult2) {
            throw IllegalStateException("Wrong Outcome state: ${sPayStorage.income}")
        }
    }
}
