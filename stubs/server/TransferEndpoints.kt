// The stand-in backend's points transfer (SettingApi.getActiveProgram, CardsApi.transferBonuses, checkPhoneForTransfer): the signed-in user gives
// bonuses or stamps to another client by phone, or bonuses to a charity fund, from the points the server answers for the user
// (a family member's are his main card's), once confirmed with the SMS code that the server sends to the user's phone for that transfer.
package server

import com.google.gson.JsonObject
import java.security.SecureRandom

object TransferEndpoints : Area {
    private val random = SecureRandom()

    override fun register(server: StubServer) {
        val profiles = server.state.area("profile")

        // The transfers the program offers now (the data file's buttons of each kind), as the cards screen lists them.
        server.get("setting/active-program") { request ->
            ProfileEndpoints.profileOf(server, profiles, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            Response.ok(server.state.area("loyalty").getAsJsonObject("transferProgram")?.deepCopy() ?: JsonObject())
        }

        // A phone may take a transfer when it is another client's.
        server.post("profile/cards/transfer/check/phone") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            recipient(profiles, profile, request.body?.asJsonObject?.get("phoneTo")?.asString).second ?: Response.noContent()
        }

        // CLIENT moves the amount from the sender's points to the recipient's, CHARITY takes it to the fund; an amount
        // below one or above the balance is refused and nothing moves. Without a password the transfer is not made: the
        // sender's phone is sent a code for it (the same code while the same transfer waits); with one, it is made only
        // when that is the code sent for this very transfer. Answers the amount moved (0 while it waits for its code).
        server.post("profile/cards/transfer/bonus") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val body = request.body?.asJsonObject ?: return@post Response(400, StubServer.error("Нет данных запроса"))
            val field = if (body.get("exchange")?.asString == "STAMPS") "stampAmount" else "bonusAmount"
            val amount = body.get("amount")?.asInt ?: 0
            val (to, refusal) = if (body.get("transfer")?.asString == "CHARITY") null to null
                else recipient(profiles, profile, body.get("phoneTo")?.asString)
            if (refusal != null) return@post refusal
            val sender = AuthEndpoints.phoneOf(server, request)!!
            val held = points(server, sender, profile).get(field)?.asDouble ?: 0.0
            if (amount < 1) return@post refused("Сумма должна быть не меньше 1")
            if (amount > held) return@post refused("Недостаточно бонусов")
            val pending = server.state.area("transfer").getAsJsonObject("pending") ?: JsonObject().also { server.state.area("transfer").add("pending", it) }
            val transfer = listOf(body.get("transfer")?.asString, field, amount, to?.get("phoneNumber") ?: body.get("promotionId")).joinToString("|")
            val waiting = pending.getAsJsonObject(sender)?.takeIf { it.get("transfer").asString == transfer }
            val password = body.get("password")?.takeIf { !it.isJsonNull }?.asString
            if (password == null) {
                val code = waiting?.get("code")?.asString ?: (1..4).joinToString("") { random.nextInt(10).toString() }
                pending.add(sender, JsonObject().apply { addProperty("transfer", transfer); addProperty("code", code) })
                AuthEndpoints.smsBox(server).add(JsonObject().apply { addProperty("phone", sender); addProperty("message", "Код для перевода: $code") })
                println("[stub-server] SMS to +$sender: transfer code $code")
                return@post Response.ok(JsonObject().apply { addProperty("message", "Код отправлен"); addProperty("amount", 0) })
            }
            if (waiting?.get("code")?.asString != password) return@post refused("Неверный код")
            pending.remove(sender)
            add(points(server, sender, profile), field, -amount)
            to?.let { add(points(server, it.get("phoneNumber").asString.filter(Char::isDigit), it), field, amount) }
            Response.ok(JsonObject().apply { addProperty("message", "Бонусы переведены"); addProperty("amount", amount) })
        }
    }

    /** The profile of another client with [phone] (its digits; ten take the country's 7), or the refusal. */
    private fun recipient(profiles: JsonObject, sender: JsonObject, phone: String?): Pair<JsonObject?, Response?> {
        val digits = phone.orEmpty().filter { it.isDigit() }.let { if (it.length == 10) "7$it" else it }
        val profile = profiles.getAsJsonObject("users")?.getAsJsonObject(digits) ?: return null to refused("Клиент с этим номером не найден")
        return if (profile === sender) null to refused("Нельзя перевести бонусы себе") else profile to null
    }

    // Bonuses are whole, stamps may be parts: each keeps its number type.
    private fun add(points: JsonObject, field: String, amount: Int) {
        val held = points.get(field)?.asDouble ?: 0.0
        if (field == "bonusAmount") points.addProperty(field, held.toInt() + amount) else points.addProperty(field, held + amount)
    }

    // The points that `profile/points` answers for [phone]: a member's are the family's once its card is his main one.
    private fun points(server: StubServer, phone: String, profile: JsonObject): JsonObject =
        MainCardEndpoints.pointsOf(server, phone, profile) ?: JsonObject().also { profile.add("points", it) }

    private fun refused(message: String) = Response.badRequest(message)
}
