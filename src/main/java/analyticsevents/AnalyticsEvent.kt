package analyticsevents

import analytics.params.EventParams

/**
 * An event carrying one value, its kind naming it: 1, the search opened (the value names the screen it
 * was opened from).
 */
class AnalyticsEvent(val value: String, val kind: Int) : analytics.params.AnalyticsEvent {
    override val eventName: String get() = if (kind == 1) "search_open" else "event_$kind"
    override val params: EventParams get() = EventParams().apply { addParam(value, "source") }
}
