package debugmapping

import android.content.Context
import analyticsevents.DebugAnalyticsEvent
import app.debug.analytics.DebugAnalyticsUiModel
import java.text.DateFormat
import java.util.Date

/** An event as a tracker sent it, as the analytics debug screen lists it: its name, its time and its parameters a line each. */
class DebugAnalyticsUiModelMapper(private val context: Context, private val dateFormat: DateFormat) {

    fun map(event: DebugAnalyticsEvent): DebugAnalyticsUiModel = DebugAnalyticsUiModel(
        eventName = event.name,
        timestamp = dateFormat.format(Date(event.timeMillis)),
        params = event.params.entries.joinToString("\n") { (key, value) -> "$key: $value" },
    )
}
