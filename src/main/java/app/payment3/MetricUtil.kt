package app.payment3

/** The payment SDK's metrics, which its view models send their screens' events to ([DynatraceUtil]). */
interface MetricUtil {
    fun sendMetricEvent(key: MetricKey, view: ScreenType, category: LogEvent)
}
