/*
 * Drives the global AnalyticsManager with two recording trackers, one keeping only user events and
 * filling in their user id, the other keeping every event, and checks the ValueRegistry's
 * suppression by event class.
 */
package analytics

import analytics.events3.UserPropertiesHandler
import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import analytics.params.EventMutation
import analytics.params.UserEvent
import analytics3.ValueRegistry
import app.analytics.events3.CatalogFacetsApplyEvent
import analytics.sap.SapEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Events pass each registered tracker's mapping and mutations; the registry suppresses events by class. */
class AnalyticsManagerTest {

    private class Recording(private val onlyUserEvents: Boolean) : EventTrackerBase() {
        val sent = mutableListOf<AnalyticsEvent2>()
        /**
         * Only the user-events tracker carries UserPropertiesHandler, the mutation that sets a
         * UserEvent's id from the manager's user state.
         */
        override val mutations: List<EventMutation> = if (onlyUserEvents) listOf(UserPropertiesHandler()) else emptyList()
        /**
         * Returning null drops the event for this tracker, here any event that is not a UserEvent
         * when onlyUserEvents is set.
         */
        override fun mapEvent(event: AnalyticsEvent2) = if (!onlyUserEvents || event is UserEvent) event else null
        override fun track(event: AnalyticsEvent2) { sent += event }
        override fun init() {}
    }

    private val all = Recording(false)
    private val users = Recording(true)

    private fun facets(screen: String) = CatalogFacetsApplyEvent(linkedMapOf("brand" to listOf("A")), screen, "Milk", "c1")

    /**
     * Trackers and registry are shared singletons; clearing them keeps one test's entries from
     * reaching the next.
     */
    @After
    fun clear() {
        AnalyticsManager.trackers.clear()
        ValueRegistry.registry.clear()
    }

    @Test
    fun eventsReachEveryTrackerThroughMappingAndMutations() {
        AnalyticsManager.trackers += listOf(users, all)
        val userEvent = object : UserEvent {
            var user: String? = "stale"
            override fun setUserId(userId: String?) { user = userId }
            override fun toEvent() = SapEvent(eventName = "choose_shop")
        }
        AnalyticsManager.track(userEvent)
        AnalyticsManager.track(facets("catalog"))

        assertEquals(listOf(userEvent), users.sent)
        assertEquals(2, all.sent.size)
        // The id starts as "stale"; matching the user state shows the mutation replaced it before
        // tracking.
        assertEquals(AnalyticsManager.getUserState().userId, userEvent.user)
        // facets puts the screen into the event's params under screenName; it is the second event
        // this tracker received.
        assertEquals("catalog", (all.sent[1] as AnalyticsEvent).params["screenName"])
    }

    @Test
    fun registryEntrySuppressesOnceWhenTrueAndAlwaysWhenFalse() {
        AnalyticsManager.trackers += all
        ValueRegistry.registry[CatalogFacetsApplyEvent::class] = true
        AnalyticsManager.track(facets("a"))
        AnalyticsManager.track(facets("b"))
        // A true entry drops only the next event of that class: "a" is suppressed, "b" goes
        // through.
        assertEquals(listOf("b"), all.sent.map { (it as AnalyticsEvent).params["screenName"] })

        ValueRegistry.registry[CatalogFacetsApplyEvent::class] = false
        AnalyticsManager.track(facets("c"))
        AnalyticsManager.track(facets("d"))
        // A false entry drops every event of the class, so "c" and "d" add nothing to the one
        // already sent.
        assertEquals(1, all.sent.size)
    }
}
