/*
 * Base for one analytics backend. dispatch runs a fixed pipeline: mapEvent turns the event into
 * this tracker's form or drops it, then the mutations run, then track sends the result. Subclasses
 * supply the three abstract methods and may override mutations and onUserIdChanged.
 */
package analytics

import analytics.events3.UserPropertiesHandler
import analytics.params.AnalyticsEvent2 as AnalyticsEvent
import analytics.params.EventMutation
import analytics.params.UserEvent

abstract class EventTrackerBase {

    open val mutations: List<EventMutation> = emptyList()

    open fun onUserIdChanged(userId: String?) {}

    abstract fun mapEvent(event: AnalyticsEvent): AnalyticsEvent?

    abstract fun track(event: AnalyticsEvent)

    abstract fun init()

    /**
     * Returning null from mapEvent drops the event before any mutation runs. Only
     * UserPropertiesHandler has an effect here: the mapped event must be a UserEvent, or the cast
     * throws and AnalyticsManager.track logs it. apply changes that same event object in place.
     */
    fun dispatch(event: AnalyticsEvent) {
        val finalEvent = mapEvent(event)?.let {
            var newEvent: AnalyticsEvent = it
            mutations.forEach { mutation ->
                when (mutation) {
                    is UserPropertiesHandler -> {
                        newEvent = (newEvent as UserEvent).apply {
                            setUserId(AnalyticsManager.getUserState().userId)
                        }
                    }
                }
            }
            newEvent
        }
        finalEvent?.let { track(it) }
    }

}
