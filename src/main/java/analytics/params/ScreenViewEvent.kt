package analytics.params

import analyticsscreens.AnalyticsScreen

/** The screen_view event that tells the trackers [screen] is shown. */
fun AnalyticsEvent(screen: AnalyticsScreen): AnalyticsEvent = object : AnalyticsEvent {
    override val eventName = "screen_view"
    override val params = EventParams().apply { addParam(screen.screenName, "screenName") }
}
