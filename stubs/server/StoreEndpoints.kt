// The stand-in backend's stores (ShopApi) and the sale channels at a point (TimeslotApi): the shops of the data file's "stores.shops", answered by region (its code,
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
        // The shops that serve a point on a sale channel (TimeslotApi.getShopsByPoint): the active shops within the
        // channel's reach of it (shop_fast 3 km, warehouse_timeslot 30 km), nearest first, in the timeslots form.
        server.get("shops/byPoint/{sale_channel}") { request ->
            val channel = request.path["sale_channel"].orEmpty()
            val lat = request.query["lat"]?.toDoubleOrNull()
            val lng = request.query["lng"]?.toDoubleOrNull()
            val reach = if (channel == "shop_fast") 3.0 else 30.0
            val timeslots = JsonArray()
            if (lat != null && lng != null) {
                shops(area).filter { it.get("active")?.asBoolean != false && it.getAsJsonArray("coordinates") != null }
                    .map { it to km(lat, lng, it.getAsJsonArray("coordinates")) }.filter { it.second <= reach }.sortedBy { it.second }
                    .forEach { (shop, _) ->
                        val areaCode = JsonObject().apply { addProperty("type", "delivery"); addProperty("code", "${channel}_${shop.get("nav_id").asString}") }
                        timeslots.add(JsonObject().apply {
                            add("id", shop.get("nav_id"))
                            add("sale_channel", JsonObject().apply {
                                addProperty("capacity", 0); addProperty("load_order_count", 0); addProperty("load_sku_count", 0)
                                addProperty("code", channel); add("area", areaCode); add("price_area", areaCode); addProperty("is_overload", false)
                            })
                            add("costs", JsonArray())
                            add("region", shop.get("region"))
                            addProperty("available_sku", shop.get("available_sku")?.asInt ?: 0)
                        })
                    }
            }
            Response.ok(JsonObject().apply { add("timeslots", timeslots) })
        }
        // A region's sale channels with their texts (TimeslotApi.getChannels): the data file's "stores.channels" of that
        // region code, in the order kept there.
        server.get("channels/{regionCode}") { request ->
            val data = JsonArray()
            area.getAsJsonArray("channels")?.map { it.asJsonObject }.orEmpty()
                .filter { it.get("region")?.asString == request.path["regionCode"] }
                .forEach { channel -> data.add(JsonObject().apply { add("code", channel.get("code")); add("description", channel.get("description")) }) }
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
                ?: return@get Response.notFound("Магазин ${request.path["id"]} не найден")
            Response.ok(JsonObject().apply { add("data", shop) })
        }
    }

    private fun shops(area: JsonObject): List<JsonObject> = area.getAsJsonArray("shops")?.map { it.asJsonObject }.orEmpty()

    // The distance in km from a point to a shop's [latitude, longitude] (equirectangular; enough at a city's scale).
    private fun km(lat: Double, lng: Double, c: JsonArray): Double {
        val dLat = Math.toRadians(c[0].asDouble - lat)
        val dLng = Math.toRadians(c[1].asDouble - lng) * Math.cos(Math.toRadians((c[0].asDouble + lat) / 2))
        return 6371.0 * Math.sqrt(dLat * dLat + dLng * dLng)
    }

    private fun regionOf(shop: JsonObject): String? = shop.getAsJsonObject("region")?.get("code")?.asString
}
