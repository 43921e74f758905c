package analytics.params

/**
 * Any event that screens hand to AnalyticsManager; each tracker maps it to what it sends.
 */
interface AnalyticsEvent2

/**
 * An event that the SDK trackers (AppMetrica) send.
 */
interface TrackingEvent : AnalyticsEvent2

/**
 * A named event with its parameters.
 */
open class AnalyticsEvent(val name: String, val params: Map<String, Any>) : TrackingEvent

/**
 * Wraps an SDK's e-commerce event.
 */
class ECommerceEvent2(val event: Any?) : TrackingEvent

/**
 * An event of the app's own analytics backend; the user id is set by the UserPropertiesHandler
 * mutation before it is sent.
 */
open class UserEvent(val event: Any?) : AnalyticsEvent2 {
    var user: String? = null
        private set

    fun setUserId(userId: String?) {
        user = userId
    }
}

/**
 * A change that a tracker applies to each event after mapping it.
 */
interface EventMutation
