package analyticsevents

/**
 * An event as a tracker sent it, kept for the analytics debug screen.
 */
data class DebugAnalyticsEvent(
    val name: String,
    val params: Map<String, Any?>,
    val timeMillis: Long,
)
