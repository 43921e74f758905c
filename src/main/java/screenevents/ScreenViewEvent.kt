package screenevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** A screen is shown: a screen_view event that names it. */
class ScreenViewEvent(screenName: String) : AnalyticsEvent {
    override val eventName = "screen_view"
    override val params = EventParams().apply { addParam(screenName, "screenName") }
}
