// The stand-in backend's stores (ShopApi): the shops of the data file's "stores.shops", answered by region (its code,
// e.g. "az"; all regions without one), by the services asked for (all of them, comma-separated), and one by its navigation id.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object StoreEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("stores")

        // The offline sale channel's shops of a region, in the channel form (display_name, id, coordinates object).
        server.get("shops/byChannel/offline") { request ->
            val region = request.query["region"]
            val data = JsonArray()
            shops(area).filter { (region == null || regionOf(it) == region) && it.get("active")?.asBoolean != false }.forEach { shop ->
                data.add(JsonObject().apply {
                    listOf("name", "display_name", "address", "type", "region").forEach { f -> shop.get(f)?.let { add(f, it) } }
                    add("id", shop.get("nav_id"))
                    addProperty("enoteka", shop.get("enoteka")?.asBoolean ?: false)
                    add("cafe", JsonObject().apply {
                        addProperty("is_present", shop.get("cafeteria")?.asBoolean ?: false)
                        shop.get("worktime")?.let { add("worktime", it) }
                    })
                    shop.getAsJsonArray("coordinates")?.let { c ->
                        add("coordinates", JsonObject().apply { add("latitude", c[0]); add("longitude", c[1]) })
                    }
                    add("sale_channels", JsonArray().apply { add(JsonObject().apply { shop.get("worktime")?.let { add("worktime", it) } }) })
                })
            }
            Response.ok(JsonObject().apply { add("data", data) })
        }
        server.get("shops/info") { request ->
            val region = request.query["region"]
            val wanted = request.query["services"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val shops = JsonArray()
            shops(area).filter { shop ->
                (region == null || regionOf(shop) == region) && wanted.all { code -> shop.getAsJsonArray("services")?.any { it.asJsonObject.get("code")?.asString == code } == true }
            }.forEach { shops.add(it) }
            Response.ok(JsonObject().apply {
                add("shops", shops)
                add("additional_info", JsonArray())
            })
        }
        server.get("v3/shops/{id}") { request ->
            val shop = shops(area).firstOrNull { it.get("nav_id")?.asString == request.path["id"] }
                ?: return@get Response.notFound("no shop ${request.path["id"]}")
            Response.ok(JsonObject().apply { add("data", shop) })
        }
    }

    private fun shops(area: JsonObject): List<JsonObject> = area.getAsJsonArray("shops")?.map { it.asJsonObject }.orEmpty()

    private fun regionOf(shop: JsonObject): String? = shop.getAsJsonObject("region")?.get("code")?.asString
}
