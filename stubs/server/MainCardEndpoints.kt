// The stand-in backend's main card (CardsApi.selectCard): a family's member holds its own shop card and the family's card
// and picks which of them is the main one; the other is shown not active (`profile/cards`). Picking the family's card
// with the bonuses sent over moves the member's bonus balance to the family owner's.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object MainCardEndpoints : Area {
    override fun register(server: StubServer) {
        val profiles = server.state.area("profile")

        server.post("profile/cards/select") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val body = request.body?.asJsonObject ?: return@post Response(400, StubServer.error("Нет данных запроса"))
            val number = body.get("cardNumber")?.asString
            val cards = FamilyEndpoints.withFamily(server, phone, ProfileEndpoints.profileOf(server, profiles, request)!!.getAsJsonArray("cards") ?: JsonArray())
            val card = cards.map { it.asJsonObject }.firstOrNull { it.get("cardNumber")?.asString == number && pickable(it) }
                ?: return@post Response(404, StubServer.error("Карта не найдена"))
            val profile = ProfileEndpoints.profileOf(server, profiles, request)!!
            profile.addProperty("mainCard", number)
            // The user's own card has no owner (JSON null); the family's card names the family's owner.
            val owner = card.get("owner")?.takeIf { it.isJsonObject }?.asJsonObject?.get("phone")?.asString
            if (owner != null && body.get("transferBonusesToFamilyCard")?.asBoolean == true) {
                val from = profile.getAsJsonObject("points")
                val to = profiles.getAsJsonObject("users")?.getAsJsonObject(owner)?.getAsJsonObject("points")
                if (from != null && to != null) {
                    to.addProperty("bonusAmount", (to.get("bonusAmount")?.asInt ?: 0) + (from.get("bonusAmount")?.asInt ?: 0))
                    from.addProperty("bonusAmount", 0)
                }
            }
            Response.ok(JsonObject())
        }
    }

    /** The cards a main one is picked from: the user's own shop card and the family's card of a member. */
    private fun pickable(card: JsonObject) = card.get("cardSubtype")?.asString.let { subtype ->
        subtype == "MAIN" || subtype == "VIRTUAL" || (subtype == "FAMILY" && card.has("owner"))
    }

    /** The points of [phone]'s main card: the family owner's once a member picked the family's card, else [profile]'s own. */
    fun pointsOf(server: StubServer, phone: String, profile: JsonObject): JsonObject? {
        val owner = FamilyEndpoints.ownerOf(server.state.area("family"), phone)?.takeIf { FamilyEndpoints.familyCardNumberOf(it) == profile.get("mainCard")?.asString }
        return (owner?.let { server.state.area("profile").getAsJsonObject("users")?.getAsJsonObject(it) } ?: profile).getAsJsonObject("points")
    }

    /** [cards] as `profile/cards` gives them: once a main card is picked, the other one is not active. */
    fun withMainCard(profile: JsonObject, cards: JsonArray): JsonArray {
        val main = profile.get("mainCard")?.asString ?: return cards
        cards.map { it.asJsonObject }.filter { pickable(it) && it.get("cardNumber")?.asString != main }
            .forEach { it.addProperty("status", "NOT_ACTIVE") }
        return cards
    }
}
