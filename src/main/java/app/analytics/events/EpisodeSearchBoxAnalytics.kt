package app.analytics.events

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** The search bar was closed. */
class EpisodeSearchBoxAnalytics : AnalyticsEvent {
    override val eventName = "search_box_close"
    override val params = EventParams()
}

/** The search bar got the focus. */
class EpisodeSearchBoxFocusedAnalytics : AnalyticsEvent {
    override val eventName = "search_box_focus"
    override val params = EventParams()
}
