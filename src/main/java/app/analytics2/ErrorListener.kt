package app.analytics2

/**
 * An error tracker: AnalyticsManager reports each error once while any listener is registered.
 */
interface ErrorListener
