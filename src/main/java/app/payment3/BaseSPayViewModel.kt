package app.payment3

/** The payment SDK screens' view model that sends metrics ([metricUtil]) and reads the SDK's data ([sPayDataContract]). */
abstract class BaseSPayViewModel(
    ctx: MetricUtil,
    store: SPayDataContract,
    reducer: SPaySdkReducer,
) : BaseViewModel(ctx as DynatraceUtil, store, reducer) {
    protected val metricUtil: MetricUtil = ctx
    protected val sPayDataContract: SPayDataContract = store

    /** Sends one of the screen's metric events. */
    protected fun track(eventType: MetricKey, type: LogEvent, mvType: ScreenType) = metricUtil.sendMetricEvent(eventType, mvType, type)
}
