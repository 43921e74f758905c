// The stand-in backend's regions (RegionApi): the regions the shop serves (the data file's "regions.known", Moscow's
// "az" and Saint Petersburg's "az_spb" without one) and the user's current one, which `region/{code}` sets.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object RegionEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("regions")
        fun known(): List<String> = area.getAsJsonArray("known")?.map { it.asString } ?: listOf("az", "az_spb")
        fun current(): String = area.get("current")?.asString ?: known().first()

        server.get("regions") { _ ->
            val regions = JsonArray()
            known().forEach { code ->
                regions.add(JsonObject().apply {
                    addProperty("code", code)
                    addProperty("is_current", code == current())
                    addProperty("is_confirmed", area.get("current") != null && code == current())
                })
            }
            Response.ok(JsonObject().apply { add("regions", regions) })
        }
        // Makes a known region the current one; an unknown code is refused.
        server.post("region/{regionCode}") { request ->
            val code = request.path["regionCode"].orEmpty()
            if (code !in known()) return@post Response.badRequest("Регион $code не найден")
            area.addProperty("current", code)
            Response.noContent()
        }
    }
}
