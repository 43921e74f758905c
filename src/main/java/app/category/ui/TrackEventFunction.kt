/*
 * Passes each analytics event on to AnalyticsTracker.
 */
package app.category.ui

import analytics.AnalyticsTracker
import analytics.params.AnalyticsEvent2 as Event

object TrackEventFunction : (Event) -> Unit {
    override fun invoke(event: Event) {
        AnalyticsTracker.track(event)
    }
}
