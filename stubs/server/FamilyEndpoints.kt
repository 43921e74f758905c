// The stand-in backend's family endpoints (FamilyInvitationApi): a shop card's owner invites phones into a family, an
// invited phone accepts or declines, a member leaves, the owner takes a member out. The families live in the
// server's state ("family": each owner's phone with its members' phones, "WAITING" until they accept, then
// "CONFIRMED"); the cards (`profile/cards`) show them: the owner gets the family's card listing its family, a
// member the family's card with its owner (an invitation names the family by that card).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object FamilyEndpoints : Area {
    /** A family holds its owner and at most this many others, invited or in. */
    const val MAX_MEMBERS = 4

    override fun register(server: StubServer) {
        val area = server.state.area("family")
        val profiles = server.state.area("profile")

        server.post("profile/cards/family_invitations/invite") { request ->
            val owner = AuthEndpoints.phoneOf(server, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val phone = request.body?.asJsonObject?.get("phoneNumber")?.asString?.filter(Char::isDigit).orEmpty()
            val members = familyOf(area, owner)
            when {
                phone.isEmpty() -> Response(400, StubServer.error("Не указан номер телефона"))
                phone == owner -> Response(400, StubServer.error("Нельзя пригласить себя"))
                ownerOf(area, owner) != null -> Response(400, StubServer.error("Участник семьи не может приглашать"))
                ownerOf(area, phone) != null || families(area).has(phone) -> Response(409, StubServer.error("Уже в семье"))
                members.size() >= MAX_MEMBERS -> Response(400, StubServer.error("В семье нет свободных мест"))
                else -> Response.ok(JsonObject()).also { members.addProperty(phone, WAITING) }
            }
        }

        // The signed-in phone's invitation into the family of the card `cardId`, accepted (its bonuses go over to
        // the owner's when asked) or declined.
        server.route("PATCH", "profile/cards/family_invitations/accept") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@route Response(401, StubServer.error("Пользователь не авторизован"))
            val owner = invitingOwner(area, request, phone) ?: return@route Response(404, StubServer.error("Приглашение не найдено"))
            familyOf(area, owner).addProperty(phone, CONFIRMED)
            if (request.query["transferBonuses"]?.toBoolean() == true) {
                val users = profiles.getAsJsonObject("users")
                val from = users?.getAsJsonObject(phone)?.getAsJsonObject("points")
                val to = users?.getAsJsonObject(owner)?.getAsJsonObject("points")
                if (from != null && to != null) {
                    to.addProperty("bonusAmount", (to.get("bonusAmount")?.asInt ?: 0) + (from.get("bonusAmount")?.asInt ?: 0))
                    from.addProperty("bonusAmount", 0)
                }
            }
            Response.ok(JsonObject())
        }
        server.route("PATCH", "profile/cards/family_invitations/decline") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@route Response(401, StubServer.error("Пользователь не авторизован"))
            val owner = invitingOwner(area, request, phone) ?: return@route Response(404, StubServer.error("Приглашение не найдено"))
            familyOf(area, owner).remove(phone)
            Response.ok(JsonObject())
        }

        // The signed-in member leaves its family.
        server.delete("profile/cards/family_invitations") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@delete Response(401, StubServer.error("Пользователь не авторизован"))
            val owner = ownerOf(area, phone) ?: return@delete Response(404, StubServer.error("Вы не в семье"))
            familyOf(area, owner).remove(phone)
            dropFamilyMainCard(profiles, owner, phone)
            Response.ok(JsonObject())
        }

        registerPermissions(server, area)

        // The owner takes the member (or the invitation) of the card `cardId` out of its family.
        server.route("PATCH", "profile/cards/family_invitations/delete") { request ->
            val owner = AuthEndpoints.phoneOf(server, request) ?: return@route Response(401, StubServer.error("Пользователь не авторизован"))
            val card = request.body?.asJsonObject?.get("cardId")?.asString
            val members = familyOf(area, owner)
            val phone = members.keySet().firstOrNull { cardNumberOf(it) == card } ?: return@route Response(404, StubServer.error("Участник не найден"))
            members.remove(phone)
            dropFamilyMainCard(profiles, owner, phone)
            Response.ok(JsonObject())
        }
    }

    /**
     * The abilities the owner gave its members' cards (`family_invitations/permission`): each one set, by card and
     * kind; `permission/update` sets one for a card of a member in the owner's family.
     */
    private fun registerPermissions(server: StubServer, area: JsonObject) {
        fun permissions(owner: String) = (area.getAsJsonObject("permissions") ?: JsonObject().also { area.add("permissions", it) })
            .let { all -> all.getAsJsonObject(owner) ?: JsonObject().also { all.add(owner, it) } }
        fun memberCards(owner: String) = familyOf(area, owner).entrySet().filter { it.value.asString == CONFIRMED }.map { cardNumberOf(it.key) }

        server.get("profile/cards/family_invitations/permission") { request ->
            val owner = AuthEndpoints.phoneOf(server, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val cards = memberCards(owner)
            Response.ok(JsonArray().apply {
                permissions(owner).entrySet().filter { it.key.substringBefore(':') in cards }.forEach { (key, available) ->
                    add(JsonObject().apply {
                        addProperty("cardId", key.substringBefore(':'))
                        addProperty("type", key.substringAfter(':'))
                        add("isAvailable", available)
                    })
                }
            })
        }
        server.post("profile/cards/family_invitations/permission/update") { request ->
            val owner = AuthEndpoints.phoneOf(server, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val body = request.body?.asJsonObject ?: return@post Response(400, StubServer.error("Не указано разрешение"))
            val card = body.get("cardId")?.asString
            if (card !in memberCards(owner)) return@post Response(404, StubServer.error("Участник не найден"))
            permissions(owner).add("$card:${body.get("type")?.asString}", body.get("isAvailable"))
            Response.ok(JsonObject())
        }
    }

    /** Out of [owner]'s family, [phone] has no main card there: the family's card no longer is his main one. */
    private fun dropFamilyMainCard(profiles: JsonObject, owner: String, phone: String) {
        profiles.getAsJsonObject("users")?.getAsJsonObject(phone)?.takeIf { it.get("mainCard")?.asString == familyCardNumberOf(owner) }?.remove("mainCard")
    }

    /** [cards] of [phone] as the family shows in them. */
    fun withFamily(server: StubServer, phone: String, cards: JsonArray): JsonArray {
        val area = server.state.area("family")
        val users = server.state.area("profile").getAsJsonObject("users")
        fun person(of: String) = JsonObject().apply {
            addProperty("phone", of)
            addProperty("clientId", "C$of")
            addProperty("cardId", cardNumberOf(of))
            add("firstName", users?.getAsJsonObject(of)?.get("firstName"))
        }
        return cards.deepCopy().apply {
            val family = familyOf(area, phone)
            if (family.size() > 0) add(familyCard(phone).apply {
                add("families", JsonArray().apply {
                    family.entrySet().forEach { (member, status) -> add(person(member).apply { add("status", status) }) }
                })
            })
            ownerOf(area, phone)?.let { owner -> add(familyCard(owner).apply { add("owner", person(owner)) }) }
        }
    }

    /**
     * The invitations still waiting for [phone]'s answer (the home feed's family invitation block): each names the family by
     * its card (the id the answer sends) and who invites.
     */
    fun invitationsOf(server: StubServer, phone: String): JsonArray {
        val users = server.state.area("profile").getAsJsonObject("users")
        return JsonArray().apply {
            families(server.state.area("family")).entrySet().filter { it.value.asJsonObject.get(phone)?.asString == WAITING }.forEach { (owner, _) ->
                add(JsonObject().apply {
                    addProperty("id", familyCardNumberOf(owner))
                    addProperty("phone", owner)
                    add("firstName", users?.getAsJsonObject(owner)?.get("firstName"))
                    add("lastName", users?.getAsJsonObject(owner)?.get("lastName"))
                })
            }
        }
    }

    /** The family's card: its owner's (without an owner, listing the family) and each member's (with the owner). */
    private fun familyCard(owner: String) = JsonObject().apply {
        val number = familyCardNumberOf(owner)
        addProperty("cardNumber", number)
        addProperty("barcode", number)
        addProperty("electronicNumber", "E" + number.drop(1))
        addProperty("status", "ACTIVE")
        addProperty("cardSubtype", "FAMILY")
    }

    /** The number of the family card of [owner]'s family. */
    fun familyCardNumberOf(owner: String) = "3" + owner.filter(Char::isDigit).padStart(11, '0').takeLast(11)

    /** A phone's shop card number, as `profile/cards` makes it. */
    fun cardNumberOf(phone: String) = "2" + phone.filter(Char::isDigit).padStart(11, '0').takeLast(11)

    private const val WAITING = "WAITING"
    private const val CONFIRMED = "CONFIRMED"

    private fun families(area: JsonObject) = area.getAsJsonObject("families") ?: JsonObject().also { area.add("families", it) }

    private fun familyOf(area: JsonObject, owner: String): JsonObject =
        families(area).getAsJsonObject(owner) ?: JsonObject().also { families(area).add(owner, it) }

    /** The owner of the family that [phone] is in (confirmed). */
    fun ownerOf(area: JsonObject, phone: String) =
        families(area).entrySet().firstOrNull { it.value.asJsonObject.get(phone)?.asString == CONFIRMED }?.key

    /** The owner whose card the request names, when it invited [phone] and is still waiting. */
    private fun invitingOwner(area: JsonObject, request: Request, phone: String): String? {
        val card = request.body?.asJsonObject?.get("cardId")?.asString
        return families(area).entrySet().firstOrNull { (owner, members) ->
            familyCardNumberOf(owner) == card && members.asJsonObject.get(phone)?.asString == WAITING
        }?.key
    }
}
