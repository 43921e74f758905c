// The stand-in backend's bonus/miles exchange (CardsApi.convertExchange): the user's partner card, checked by its pin
// code, trades the shop's bonuses for its miles or back at the data file's rate (`loyalty.exchange`).
package server

import com.google.gson.JsonObject

object ExchangeEndpoints : Area {
    override fun register(server: StubServer) {
        val profiles = server.state.area("profile")
        val conditions = server.state.area("loyalty")

        // The amount is the bonuses of the exchange in both directions: bonuses to miles takes it from the balance and
        // adds amount / rate miles to the card; miles to bonuses takes amount * rate miles from the card and adds it.
        // The side given up must reach the least amount and be held; a wrong pin or another's card is refused.
        server.post("profile/cards/exchange/convert") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val body = request.body?.asJsonObject ?: return@post Response(400, StubServer.error("Нет данных запроса"))
            val card = profile.getAsJsonArray("cards")?.map { it.asJsonObject }
                ?.firstOrNull { it.get("cardNumber")?.asString == body.get("cardNumber")?.asString && it.get("cardSubtype")?.asString == "AEROFLOT" }
                ?: return@post refused(404, "Карта партнёра не найдена")
            if (card.get("pin")?.asString != body.get("code")?.asString) return@post refused(400, "Неверный пин-код")
            val type = body.get("conversionType")?.asString.orEmpty()
            val rate = conditions.getAsJsonObject("exchange")?.getAsJsonObject(type) ?: return@post refused(400, "Нет условий обмена для $type")
            val amount = body.get("amount")?.asInt ?: 0
            val points = profile.getAsJsonObject("points") ?: JsonObject().also { profile.add("points", it) }
            val bonuses = points.get("bonusAmount")?.asInt ?: 0
            val miles = card.get("miles")?.asInt ?: 0
            val course = rate.get("course").asInt
            val (given, held) = if (type == "BONUSES_TO_MILES") amount to bonuses else amount * course to miles
            if (given < rate.get("min").asInt) return@post refused(400, "Меньше минимальной суммы обмена")
            if (given > held) return@post refused(400, if (type == "BONUSES_TO_MILES") "Недостаточно бонусов" else "Недостаточно миль")
            if (type == "BONUSES_TO_MILES") {
                points.addProperty("bonusAmount", bonuses - amount)
                card.addProperty("miles", miles + amount / course)
            } else {
                points.addProperty("bonusAmount", bonuses + amount)
                card.addProperty("miles", miles - given)
            }
            Response.ok(JsonObject())
        }
    }

    private fun refused(code: Int, message: String) = Response(code, StubServer.error(message))
}
