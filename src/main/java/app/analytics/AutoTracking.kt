package app.analytics

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** A push's tracking address, reported when the push opens the app ([kind] 4). */
class AutoTracking(val trackingUrl: String, val kind: Int) : AnalyticsEvent {
    override val eventName: String get() = "push_tracking"
    override val params: EventParams get() = EventParams().apply { addParam(trackingUrl, "trackingURL"); addParam(kind, "source") }
}
