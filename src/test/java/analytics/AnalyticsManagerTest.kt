package analytics

import analytics.events3.UserPropertiesHandler
import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import analytics.params.EventMutation
import analytics.params.UserEvent
import analytics3.ValueRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Events pass each registered tracker's mapping and mutations; the registry suppresses events by class. */
class AnalyticsManagerTest {

    private class Recording(private val onlyUserEvents: Boolean) : EventTrackerBase() {
        val sent = mutableListOf<AnalyticsEvent2>()
        override val mutations: List<EventMutation> = if (onlyUserEvents) listOf(UserPropertiesHandler()) else emptyList()
        override fun mapEvent(event: AnalyticsEvent2) = if (!onlyUserEvents || event is UserEvent) event else null
        override fun track(event: AnalyticsEvent2) { sent += event }
        override fun init() {}
    }

    private val all = Recording(false)
    private val users = Recording(true)

    @After
    fun clear() {
        AnalyticsManager.trackers.clear()
        ValueRegistry.registry.clear()
    }

    @Test
    fun eventsReachEveryTrackerThroughMappingAndMutations() {
        AnalyticsManager.trackers += listOf(users, all)
        val userEvent = UserEvent("open_cart")
        AnalyticsManager.track(userEvent)
        AnalyticsManager.track(AnalyticsEvent("screen_view", mapOf("screen" to "cart")))

        assertEquals(listOf(userEvent), users.sent)
        assertEquals(2, all.sent.size)
        assertEquals(AnalyticsManager.getUserState().userId, userEvent.user)
    }

    @Test
    fun registryEntrySuppressesOnceWhenTrueAndAlwaysWhenFalse() {
        AnalyticsManager.trackers += all
        ValueRegistry.registry[AnalyticsEvent::class] = true
        AnalyticsManager.track(AnalyticsEvent("a", emptyMap()))
        AnalyticsManager.track(AnalyticsEvent("b", emptyMap()))
        assertEquals(listOf("b"), all.sent.map { (it as AnalyticsEvent).name })

        ValueRegistry.registry[AnalyticsEvent::class] = false
        AnalyticsManager.track(AnalyticsEvent("c", emptyMap()))
        AnalyticsManager.track(AnalyticsEvent("d", emptyMap()))
        assertEquals(1, all.sent.size)
    }
}
