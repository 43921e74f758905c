package app.navigation4

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** A push opened the app ([kind] 3; [count] as its caller gives it). */
class FireWorksTracking(val kind: Int, val count: Int) : AnalyticsEvent {
    override val eventName: String get() = "push_open"
    override val params: EventParams get() = EventParams().apply { addParam(kind, "source"); addParam(count, "count") }
}
