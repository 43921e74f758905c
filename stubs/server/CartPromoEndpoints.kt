// The stand-in backend's cart promo endpoints (SettingApi): the cart's promo blocks ("/v3/setting/basket": each
// carousel of the data file's "cart.promo" with the products of its line that the catalogue has and the requester's
// cart does not hold yet; a carousel left with none is not given) and the banners ("v3/setting/banners": the data
// file's "cart.banners").
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object CartPromoEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("cart")
        server.get("v3/setting/basket") { request ->
            val cart = CartEndpoints.cartOf(server, area, request)
            val held = cart.getAsJsonArray("entries").map { it.asJsonObject.get("code").asString }.toSet()
            val known = server.state.area("catalog").getAsJsonArray("products").map { it.asJsonObject.get("code").asString }.toSet()
            Response.ok(JsonArray().apply {
                area.getAsJsonArray("promo")?.map { it.asJsonObject }?.forEach { promo ->
                    val line = promo.getAsJsonArray("productLine").map { it.asString }.filter { it in known && it !in held }
                    if (line.isNotEmpty()) add(promo.deepCopy().apply { add("productLine", JsonArray().apply { line.forEach(::add) }) })
                }
            })
        }
        server.get("v3/setting/banners") { Response.ok(area.getAsJsonArray("banners")?.deepCopy() ?: JsonArray()) }
    }
}
