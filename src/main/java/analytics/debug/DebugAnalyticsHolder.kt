/*
 * Holds the DebugAnalyticsSource given at construction and exposes it read-only.
 */
package analytics.debug

import analytics6.DebugAnalyticsSource

class DebugAnalyticsHolder(debugAnalyticsEventRepository: DebugAnalyticsSource) {
    val debugAnalyticsEventRepository: DebugAnalyticsSource = debugAnalyticsEventRepository
}
