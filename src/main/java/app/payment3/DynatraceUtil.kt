package app.payment3

/** The payment SDK's metrics sink, which its view models are built with; it keeps the events it is sent. */
open class DynatraceUtil : MetricUtil {
    val events = mutableListOf<Triple<MetricKey, ScreenType, LogEvent>>()

    override fun sendMetricEvent(key: MetricKey, view: ScreenType, category: LogEvent) {
        events += Triple(key, view, category)
    }

    /** The events sent by their names ([ItemType]: the fraud deny screen's, through `metrics.sendMetricEvent`). */
    val namedEvents = mutableListOf<Triple<String, ScreenType, LogEvent>>()
}
