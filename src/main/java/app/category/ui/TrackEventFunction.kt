package app.category.ui

import analytics.AnalyticsTracker
import ru.av.analytics.core.event.Event

/**
 * A stateless singleton that forwards events to AnalyticsTracker. It can be passed wherever an
 * (Event) -> Unit consumer is expected.
 */
object TrackEventFunction : (Event) -> Unit {
    override fun invoke(event: Event) {
        AnalyticsTracker.track(event)
    }
}
