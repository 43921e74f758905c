// The stand-in backend's endpoints of the More tab: the feedback banners (SettingApi's questionnaire calls, a banner
// stays listed for a user until the user opens it) and the app's copyright and social links (AppInitApi's version).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object MoreEndpoints : Area {
    override fun register(server: StubServer) {
        val more = server.state.area("more")
        val profiles = server.state.area("profile")

        // Everyone sees every banner; a signed-in user no longer sees the ones already opened.
        server.get("setting/questionnaire") { request ->
            val opened = ProfileEndpoints.profileOf(server, profiles, request)?.getAsJsonArray("openedBanners")
            val banners = JsonArray()
            more.getAsJsonArray("banners")?.forEach { if (opened?.contains(it.asJsonObject.get("id")) != true) banners.add(it) }
            Response.ok(banners)
        }

        server.post("setting/questionnaire/{id}") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request)
                ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val id = request.path.getValue("id")
            val banner = more.getAsJsonArray("banners")?.firstOrNull { it.asJsonObject.get("id").asString == id }
                ?: return@post Response(404, StubServer.error("Баннер $id не найден"))
            val opened = profile.getAsJsonArray("openedBanners") ?: JsonArray().also { profile.add("openedBanners", it) }
            if (!opened.contains(banner.asJsonObject.get("id"))) opened.add(banner.asJsonObject.get("id"))
            Response.noContent()
        }

        server.get("version") {
            Response.ok(JsonObject().apply {
                add("version", more.get("version"))
                add("copyright", more.get("copyright"))
                add("socials", more.getAsJsonArray("socials") ?: JsonArray())
            })
        }
    }
}
