package analytics.params

import analytics.sap.SapEvent
import io.appmetrica.analytics.ecommerce.ECommerceEvent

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
interface AnalyticsEvent : TrackingEvent {
    val eventName: String
    val params: EventParams

    companion object {
        /** Sends [event] to every registered tracker. */
        @JvmStatic
        fun track(event: AnalyticsEvent) = analytics.AnalyticsManager.track(event)

        /** The same sending, under the name the questionnaire calls it by; it takes any event. */
        @JvmStatic
        fun post(event: AnalyticsEvent2) = analytics.AnalyticsManager.track(event)
    }
}

/**
 * Wraps an SDK's e-commerce event.
 */
interface ECommerceEvent2 : TrackingEvent {
    fun getEvent(): ECommerceEvent
}

/**
 * An event of the app's own analytics backend; the user id is set by the UserPropertiesHandler
 * mutation before it is sent.
 */
interface UserEvent : AnalyticsEvent2 {
    fun setUserId(userId: String?)

    fun toEvent(): SapEvent
}

/**
 * A change that a tracker applies to each event after mapping it.
 */
interface EventMutation
