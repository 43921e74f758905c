/*
 * Joins EventHandler to a Retrofit AnalyticsApi aimed at a local StubServer, then reads the JSON
 * the server recorded: the user event arrives with the mutated user id and its mapped fields, and
 * the catalog event never arrives.
 */
package analytics.events3

import analytics.AnalyticsManager
import analytics.params.UserEvent
import analytics.sap.SapEvent
import analytics.sap.SapItemsObject
import analytics6.AnalyticsEventSender
import api.AnalyticsApi
import app.analytics.events3.CatalogFacetsApplyEvent
import app.analytics3.AnalyticsRepository
import app.sap.mapper.SapEventMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import events.EventTrackerBuilder
import network2.RxCallAdapterFactory
import network3.NetworkOfferMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The app's own analytics tracker, joined as App joins it, sends user events to the stand-in backend. */
class EventHandlerTest {

    private val server = StubServer()
    private val baseUrl = server.start()
    /**
     * The global user state is saved here and restored afterwards, since the test overwrites its
     * user id.
     */
    private val saved = AnalyticsManager.getUserState()

    @After
    fun stop() {
        AnalyticsManager.trackers.clear()
        AnalyticsManager.setUserState(saved)
        server.stop()
    }

    /**
     * Gson, the project's Rx call adapter with NetworkOfferMapper, and SapEventMapper sit between
     * the tracked event and the HTTP request.
     */
    private fun sender(): AnalyticsEventSender {
        val gson = Gson()
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxCallAdapterFactory(gson, NetworkOfferMapper))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(OkHttpClient())
            .baseUrl(baseUrl)
            .build()
        return AnalyticsEventSender(AnalyticsRepository(retrofit.create(AnalyticsApi::class.java)), SapEventMapper())
    }

    private fun received(): List<JsonObject> {
        // Until anything arrives the recorded area has no events array, which counts as an empty
        // list.
        val events = server.state.area("data").getAsJsonArray("events") ?: return emptyList()
        return events.map { it.asJsonObject }
    }

    @Test
    fun userEventsReachTheBackendAndOtherEventsDoNot() {
        val builder = EventTrackerBuilder()
        builder.mutators.add(UserPropertiesHandler())
        AnalyticsManager.trackers += EventHandler(builder.mutators, sender())
        // UserPropertiesHandler copies this id into each UserEvent, so toEvent below sees "u-7"
        // instead of null.
        AnalyticsManager.setUserState(saved.copy(userId = "u-7"))

        AnalyticsManager.track(object : UserEvent {
            var user: String? = null
            override fun setUserId(userId: String?) { user = userId }
            override fun toEvent() = SapEvent(userId = user, eventName = "open_card", items = SapItemsObject("p1", 129.5, null))
        })
        AnalyticsManager.track(CatalogFacetsApplyEvent(linkedMapOf("brand" to listOf("A")), "catalog", "Milk", "c1"))

        // Sending is asynchronous: poll up to 5 s for the first event, then wait 100 ms more so a
        // second, unwanted event would also be recorded before counting.
        val deadline = System.currentTimeMillis() + 5000
        while (received().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(100)
        val events = received()
        assertEquals(1, events.size)
        val event = events[0]
        assertEquals("open_card", event.get("eventName").asString)
        // The test never sets eventType; "mobile" is added on the sending side.
        assertEquals("mobile", event.get("eventType").asString)
        assertEquals("u-7", event.get("userId").asString)
        val items = event.getAsJsonObject("items")
        assertEquals("p1", items.get("itemId").asString)
        // The price is recorded as the string "129.5", and the null quantity is left out of the
        // JSON instead of being sent as null.
        assertEquals("129.5", items.get("itemPrice").asString)
        assertEquals(null, items.get("itemQuantity"))
    }
}
