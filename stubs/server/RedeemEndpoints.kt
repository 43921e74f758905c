// The stand-in backend's bonus redeem catalogue (CartApi.getBonusProducts, confirmBonusProducts): the data file's
// "cart.redeem" products that the owner's bonuses (the profile's balance) may buy in the cart, each at its bonus price a
// piece (and, with a minimal price, its roubles), at most its most items; and the limit: bonuses spent on the order in
// steps of "limit", each taking "limitRubles" off. A confirmation keeps the chosen products and limit with the cart,
// refused (and nothing kept) when an entry passes its most items or the bonuses pass the balance.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object RedeemEndpoints : Area {
    override fun register(server: StubServer) {
        server.get("cart/bonusProducts") { request ->
            val cart = CartEndpoints.cartOf(server, server.state.area("cart"), request)
            Response.ok(bonusProducts(server, request, cart))
        }
        // The app sends the choice as one query value, the request object's text: entries (code, quantity, bonus, price)
        // and the limit's bonuses.
        server.post("cart/confirmBonusProducts") { request ->
            val cart = CartEndpoints.cartOf(server, server.state.area("cart"), request)
            val text = request.query["applyBonusesToCartData"].orEmpty()
            val chosen = Regex("code=([^,]+), quantity=(\\d+)").findAll(text).associate { it.groupValues[1] to it.groupValues[2].toInt() }
            val limitSum = Regex("appliedBonusLimitSum=([\\d.]+)").find(text)?.groupValues?.get(1)?.toDouble() ?: 0.0
            val redeem = redeemOf(server)
            val products = redeem.getAsJsonArray("products").map { it.asJsonObject }
            val spent = chosen.entries.sumOf { (code, quantity) ->
                (products.find { it.get("code").asString == code }?.get("bonusPricePerUnit")?.asDouble ?: 0.0) * quantity
            } + limitSum
            val error = when {
                chosen.any { (code, quantity) ->
                    val product = products.find { it.get("code").asString == code }
                    product == null || quantity > product.get("bonusMaxQuantity").asInt
                } -> "EXCEED_MAX_ITEM_COUNT" to "Столько товаров за бонусы не купить"
                spent > balance(server, request) -> "EXCEED_AVAILABLE_BONUS_WITH_RUBLES_LIMIT" to "Не хватает бонусов"
                else -> null
            }
            if (error == null) {
                cart.add("bonusProducts", JsonObject().apply { chosen.forEach { (code, quantity) -> addProperty(code, quantity) } })
                cart.addProperty("bonusLimitSum", limitSum)
            }
            Response.ok(JsonObject().apply {
                addProperty("canBeApplied", error == null)
                addProperty("isApplied", error == null)
                add("errorsData", errorData(error?.first ?: "AVAILABLE", error?.second.orEmpty()))
                add("entries", bonusProducts(server, request, cart).get("entries"))
            })
        }
    }

    private fun redeemOf(server: StubServer): JsonObject =
        server.state.area("cart").getAsJsonObject("redeem") ?: JsonObject().apply { add("products", JsonArray()) }

    private fun balance(server: StubServer, request: Request): Double =
        ProfileEndpoints.profileOf(server, server.state.area("profile"), request)
            ?.getAsJsonObject("points")?.get("bonusAmount")?.asDouble ?: 0.0

    private fun errorData(code: String, body: String) = JsonObject().apply {
        addProperty("errorHeader", if (body.isEmpty()) "" else "Бонусы не списаны")
        addProperty("errorBody", body)
        addProperty("errorCode", code)
    }

    private fun bonusProducts(server: StubServer, request: Request, cart: JsonObject) = JsonObject().apply {
        val redeem = redeemOf(server)
        val applied = cart.getAsJsonObject("bonusProducts") ?: JsonObject()
        val catalogue = server.state.area("catalog").getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty()
        val entries = JsonArray()
        var appliedSum = 0.0
        redeem.getAsJsonArray("products").map { it.asJsonObject }.forEach { offer ->
            val code = offer.get("code").asString
            val product = catalogue.find { it.get("code").asString == code } ?: return@forEach
            val quantity = applied.get(code)?.asInt ?: 0
            appliedSum += quantity * offer.get("bonusPricePerUnit").asDouble
            entries.add(JsonObject().apply {
                add("orderEntry", JsonObject().apply {
                    addProperty("code", code)
                    add("name", product.get("name"))
                    add("type", JsonObject().apply { addProperty("code", "PIECE") })
                    addProperty("standardWeight", 0.0)
                    addProperty("weightStep", product.get("weightStep")?.asDouble ?: 1.0)
                    add("images", product.getAsJsonArray("images") ?: JsonArray())
                    add("price", product.getAsJsonObject("price"))
                    addProperty("minRetailPrice", offer.get("minRetailPrice")?.asDouble ?: 0.0)
                })
                add("bonusPricePerUnit", offer.get("bonusPricePerUnit"))
                addProperty("bonusAppliedQuantity", quantity.toDouble())
                add("bonusMaxQuantity", offer.get("bonusMaxQuantity"))
            })
        }
        val limitSum = cart.get("bonusLimitSum")?.asDouble ?: 0.0
        addProperty("availableBonusSum", balance(server, request))
        add("limit", redeem.get("limit"))
        add("limitRubles", redeem.get("limitRubles"))
        addProperty("appliedBonusLimitSum", limitSum)
        addProperty("appliedBonusSum", appliedSum + limitSum)
        add("bonusAvailability", JsonObject().apply {
            addProperty("isApplied", appliedSum + limitSum > 0)
            addProperty("bonusSum", (appliedSum + limitSum).toInt())
            // A family's member spends no bonuses of its own card: the family card's owner holds them.
            val member = AuthEndpoints.phoneOf(server, request)?.let { FamilyEndpoints.ownerOf(server.state.area("family"), it) } != null
            addProperty("canBeApplied", !member)
            add("errorsData", if (member) errorData("BLOCKED_FAMILY_CARD", "Бонусы семейной карты списывает её владелец") else errorData("AVAILABLE", ""))
        })
        add("entries", entries)
    }
}
