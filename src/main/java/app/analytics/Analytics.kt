package app.analytics

import analytics.AnalyticsManager
import analytics.params.AnalyticsEvent2

/** The screens' way to send an analytics event: to every tracker that AnalyticsManager holds. */
object Analytics {
    fun send(event: AnalyticsEvent2) = AnalyticsManager.track(event)
}
