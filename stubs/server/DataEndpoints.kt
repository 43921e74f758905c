// The stand-in backend's endpoints of the network and analytics area: the health check that the
// app's client calls, the app's own analytics events, kept in the state as they come, and the refusal of an
// expired access token.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object DataEndpoints : Area {
    override fun register(server: StubServer) {
        val data = server.state.area("data")

        // A bearer token past its session's expiry is refused, whatever it asks for, with the code that
        // tells the app to renew it.
        server.gates += { request ->
            val token = request.headers.entries.firstOrNull { it.key.equals("Authorization", ignoreCase = true) }
                ?.value?.removePrefix("Bearer ")?.trim()
            val session = token?.let { server.state.area("auth").getAsJsonObject("sessions")?.getAsJsonObject(it) }
            if (session != null && (session.get("expires_at")?.asLong ?: Long.MAX_VALUE) <= System.currentTimeMillis()) {
                Response(401, StubServer.error("Срок действия входа истёк").apply { addProperty("code", "auth.000012") })
            } else null
        }

        // Answers 204 while the service is up; "down" in the state gives the backend's error body.
        server.get("healthcheck") {
            if (data.get("down")?.asBoolean == true) {
                Response(503, JsonObject().apply {
                    addProperty("id", 503)
                    addProperty("title", "service_unavailable")
                    addProperty("description", "server.maintenance")
                    addProperty("name", data.get("downMessage")?.asString ?: "Сервис временно недоступен")
                })
            } else Response.noContent()
        }

        // Keeps each event; one without a name is refused.
        server.post("analytics/event") { request ->
            val event = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            if (event?.get("eventName")?.asString.isNullOrEmpty()) return@post Response.badRequest("Не указано событие")
            val events = data.getAsJsonArray("events") ?: JsonArray().also { data.add("events", it) }
            events.add(event)
            Response.noContent()
        }
    }
}
