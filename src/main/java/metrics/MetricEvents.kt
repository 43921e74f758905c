package metrics

import app.payment3.DynatraceUtil
import app.payment3.ItemType
import app.payment3.LogEvent
import app.payment3.MetricUtil
import app.payment3.ScreenType

/** Sends a payment SDK screen's event that is logged by its name ([ItemType]) to the SDK's metrics. */
fun MetricUtil.sendMetricEvent(event: ItemType, screenName: ScreenType, logType: LogEvent) {
    (this as DynatraceUtil).namedEvents += Triple(event.eventName, screenName, logType)
}
