package app.user

import analytics.params.AnalyticsEvent2

/**
 * Where screens send their analytics events and errors (AnalyticsManager).
 */
interface EventTracker {

    fun track(event: AnalyticsEvent2)

    fun getUserState(): UserProperties

    fun reportError(error: Throwable)
}
