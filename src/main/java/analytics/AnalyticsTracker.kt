package analytics

/** The screens' analytics tracker under the name their view models call it: it sends each event to every registered tracker. */
typealias AnalyticsTracker = AnalyticsManager
