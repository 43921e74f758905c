package app.payment3

/** The parent of the payment SDK's screens' view models that keep its data and send its metric events. */
abstract class BaseCheckoutViewModel(
    private val dynatraceUtil: DynatraceUtil,
    val dataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
) : BaseViewModel(dynatraceUtil, dataContract, sPaySdkReducer) {

    /** Sends one of the screen's metric events. */
    fun log(event: MetricKey, view: ScreenType, type: LogEvent) = dynatraceUtil.sendMetricEvent(event, view, type)
}
