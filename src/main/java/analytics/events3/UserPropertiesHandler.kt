/*
 * Marks itself as an EventMutation and exposes the AnalyticsManager object as its EventTracker.
 */
package analytics.events3

import analytics.AnalyticsManager
import analytics.params.EventMutation
import app.user.EventTracker

class UserPropertiesHandler : EventMutation {
    val userPropertiesProvider: EventTracker = AnalyticsManager
}
