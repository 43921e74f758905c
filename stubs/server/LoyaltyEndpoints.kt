// The stand-in backend's loyalty endpoints (LoyaltyApi, CardsApi): the loyalty tab's feed and an object's details
// from the data file, and the signed-in user's loyalty card and bonus balance (the balance kept in the profile).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object LoyaltyEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("loyalty")
        val profiles = server.state.area("profile")

        // The loyalty tab's blocks (each with its loyalty objects) of one tab (all when no type is asked), restricted ones only when confirmed.
        server.get("v3/loyalty/feed") { request ->
            val type = request.query["type"].orEmpty()
            val confirmed = request.query["confirmToGetRestrictedContent"]?.toBoolean() ?: false
            Response.ok(JsonArray().apply {
                area.getAsJsonArray("feed")?.map { it.asJsonObject }
                    ?.filter { confirmed || it.get("restricted")?.asBoolean != true }
                    ?.filter { type.isEmpty() || it.getAsJsonArray("tabs")?.any { tab -> tab.asString == type } != false }
                    ?.sortedBy { it.get("order")?.asInt ?: 0 }
                    ?.forEach { add(it.deepCopy().apply { remove("restricted"); remove("tabs") }) }
            })
        }

        // An object's details; one the signed-in user has joined reads as joined, with what joining opens ("joined": e.g. a roulette's game).
        server.get("v4/loyalty/feed/{id}") { request ->
            val id = request.path.getValue("id")
            val joined = ProfileEndpoints.profileOf(server, profiles, request)?.getAsJsonArray("subscriptions")?.any { it.asString == id } == true
            area.getAsJsonObject("details")?.getAsJsonObject(id)?.let { details ->
                Response.ok(details.deepCopy().apply {
                    val opened = remove("joined")?.asJsonObject
                    if (joined) {
                        addProperty("subscribed", true)
                        opened?.entrySet()?.forEach { (key, value) -> getAsJsonObject("content").add(key, value) }
                    }
                })
            } ?: Response.notFound("no loyalty object $id")
        }

        // Joining a loyalty object (a roulette, a punch card, ...): kept in the signed-in user's profile.
        server.put("loyalty/feed/subscribe") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@put Response(401, StubServer.error("not signed in"))
            val id = request.body?.asJsonObject?.get("promotionId")?.asString.orEmpty()
            if (area.getAsJsonObject("details")?.has(id) != true) return@put Response.notFound("no loyalty object $id")
            val joined = profile.getAsJsonArray("subscriptions") ?: JsonArray().also { profile.add("subscriptions", it) }
            if (joined.none { it.asString == id }) joined.add(id)
            Response.ok(JsonObject().apply { addProperty("message", "joined $id") })
        }

        // The user's levels (v2/profile/level) by the bonus balance kept in the profile: the levels reached are completed, the
        // highest of them current (with its progress to the next one), the others not yet reached.
        server.get("v2/profile/level") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@get Response(401, StubServer.error("not signed in"))
            val points = profile.getAsJsonObject("points")?.get("bonusAmount")?.asInt ?: 0
            val levels = area.getAsJsonArray("levels")?.map { it.asJsonObject }.orEmpty().sortedBy { it.get("threshold").asInt }
            val current = levels.indexOfLast { it.get("threshold").asInt <= points }
            Response.ok(JsonObject().apply {
                add("levels", JsonArray().apply {
                    levels.forEachIndexed { index, level ->
                        add(JsonObject().apply {
                            add("title", level.get("title"))
                            add("name", level.get("name"))
                            add("color", level.get("color"))
                            addProperty("status", when { index < current -> "COMPLETED"; index == current -> "CURRENT"; else -> "UNARCHIVED" })
                            levels.getOrNull(index + 1)?.takeIf { index == current }?.let { next ->
                                add("progress", JsonObject().apply {
                                    addProperty("current", points)
                                    addProperty("total", next.get("threshold").asInt)
                                })
                            }
                        })
                    }
                })
            })
        }

        // The user's cards: the shop's card made for the phone at its first use; with the bonus balance when asked.
        server.get("profile/cards") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@get Response(401, StubServer.error("not signed in"))
            val profile = ProfileEndpoints.profileOf(server, profiles, request)!!
            val cards = profile.getAsJsonArray("cards") ?: JsonArray().apply {
                add((area.getAsJsonObject("card")?.deepCopy() ?: JsonObject()).apply {
                    val number = phone.filter(Char::isDigit).padStart(11, '0').takeLast(11)
                    addProperty("cardNumber", "2$number")
                    addProperty("barcode", "2$number")
                    addProperty("electronicNumber", "E$number")
                })
                profile.add("cards", this)
            }
            Response.ok(JsonObject().apply {
                add("cards", cards)
                if (request.query["withBonus"]?.toBoolean() == true) {
                    addProperty("bonusPoints", profile.getAsJsonObject("points")?.get("bonusAmount")?.asInt ?: 0)
                }
                add("person", JsonObject().apply {
                    add("firstName", profile.get("firstName"))
                    add("middleName", profile.get("middleName"))
                })
            })
        }
    }
}
