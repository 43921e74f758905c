package analytics.params

import analyticsscreens.AnalyticsScreen

/** The screen_view event that tells the trackers [screen] is shown. */
fun AnalyticsEvent(screen: AnalyticsScreen): AnalyticsEvent = object : AnalyticsEvent {
    override val eventName = "screen_view"
    override val params = EventParams().apply { addParam(screen.screenName, "screenName") }
}

/** An event that the code names only by its kind and variant (11, 0: a code read from an SMS); trackers get it as event_<kind>. */
fun AnalyticsEvent(kind: Int, variant: Int): AnalyticsEvent = object : AnalyticsEvent {
    override val eventName = "event_$kind"
    override val params = EventParams().apply { addParam(variant.toString(), "variant") }
}
