// The stand-in backend's push area: the device's push token, as the app registers it after a new one comes.
package server

import com.google.gson.JsonObject

object PushEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("push")
        // Registering (POST) and renewing (PATCH) keep the token of the bearer's phone ("guest" without a session).
        for (method in listOf("POST", "PATCH")) server.route(method, "setting/self/notification/token") { request ->
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val token = body?.get("token")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }
                ?: return@route Response.badRequest("Не указан токен")
            val owner = AuthEndpoints.phoneOf(server, request) ?: "guest"
            tokens(area).add(owner, JsonObject().apply {
                addProperty("token", token)
                add("platform", body.get("Platform"))
            })
            Response.ok(null)
        }
        // Unregistering (DELETE) drops that token from the bearer's phone.
        server.delete("setting/self/notification/token") { request ->
            val token = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("token")?.takeIf { !it.isJsonNull }?.asString
            val owner = AuthEndpoints.phoneOf(server, request) ?: "guest"
            if (tokens(area).getAsJsonObject(owner)?.get("token")?.asString == token) tokens(area).remove(owner)
            Response.ok(null)
        }
    }

    /** The registered tokens by phone ("guest" for a device without a session). */
    fun tokens(area: JsonObject): JsonObject = area.getAsJsonObject("tokens") ?: JsonObject().also { area.add("tokens", it) }
}
