package app.analytics2

/**
 * An error tracker: AnalyticsManager reports each error once for every registered listener.
 */
interface ErrorListener
