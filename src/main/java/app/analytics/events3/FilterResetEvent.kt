package app.analytics.events3

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** The filters sheet's reset: every chosen value is cleared. */
class FilterResetEvent : AnalyticsEvent {
    override val eventName = "catalog_fasets_reset"
    override val params = EventParams()
}
