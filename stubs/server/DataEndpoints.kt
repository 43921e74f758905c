// The stand-in backend's endpoints of the network and analytics area (P03): the health check that the
// app's client calls, and the app's own analytics events, kept in the state as they come.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object DataEndpoints : Area {
    override fun register(server: StubServer) {
        val data = server.state.area("data")

        // Answers 204 while the service is up; "down" in the state gives the backend's error body.
        server.get("healthcheck") {
            if (data.get("down")?.asBoolean == true) {
                Response(503, JsonObject().apply {
                    addProperty("id", 503)
                    addProperty("title", "service_unavailable")
                    addProperty("description", "server.maintenance")
                    addProperty("name", data.get("downMessage")?.asString ?: "The service is down")
                })
            } else Response.noContent()
        }

        // Keeps each event; one without a name is refused.
        server.post("analytics/event") { request ->
            val event = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            if (event?.get("eventName")?.asString.isNullOrEmpty()) return@post Response.badRequest("eventName is required")
            val events = data.getAsJsonArray("events") ?: JsonArray().also { data.add("events", it) }
            events.add(event)
            Response.noContent()
        }
    }
}
