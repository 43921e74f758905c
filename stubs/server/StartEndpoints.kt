// The stand-in backend's endpoints that the app's start-up chain calls (splash config, feature toggles, update check).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant

object StartEndpoints : Area {
    override fun register(server: StubServer) {
        val start = server.state.area("start")

        // The splash images whose validity holds now.
        server.get("splashscreen") {
            val now = Instant.now()
            val displays = JsonArray()
            start.getAsJsonArray("splashDisplays")?.forEach { display ->
                val valid = display.asJsonObject.getAsJsonObject("valid")
                val from = valid?.get("from")?.takeIf { !it.isJsonNull }?.asString?.let(Instant::parse)
                val to = valid?.get("to")?.takeIf { !it.isJsonNull }?.asString?.let(Instant::parse)
                if ((from == null || !now.isBefore(from)) && (to == null || now.isBefore(to))) displays.add(display)
            }
            Response.ok(JsonObject().apply { add("displays", displays) })
        }

        // The toggles of the asked region, falling back to the default set.
        server.get("feature/toggle") { request ->
            val toggles = start.getAsJsonObject("featureToggles")
            val region = request.query["region"] ?: return@get Response.badRequest("Не указан регион")
            Response.ok(toggles?.getAsJsonArray(region) ?: toggles?.getAsJsonArray("default") ?: JsonArray())
        }

        // An update notice only when the asked version is below the minimal one.
        server.get("setting/version") { request ->
            val version = request.query["version"] ?: return@get Response.badRequest("Не указана версия")
            val update = start.getAsJsonObject("update")
            val minimal = update?.get("minimalVersion")?.asString
            if (minimal != null && compareVersions(version, minimal) < 0) Response.ok(update.getAsJsonObject("notice"))
            else Response.noContent()
        }
    }

    fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
