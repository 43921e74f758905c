package analytics

/** The screens' name for the analytics entry point: `Analytics.track(event)` sends the event to every tracker. */
typealias Analytics = AnalyticsManager
