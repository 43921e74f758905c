// The stand-in backend's delivery time slots (TimeslotApi): the delivery types at a point with their days and slots
// (the old timeslots API), the slots of the shops serving a point (the new one), and the slot a cart is to be delivered in.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object TimeslotEndpoints : Area {
    private val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun register(server: StubServer) {
        val stores = server.state.area("stores")
        val carts = server.state.area("cart")

        // The delivery types at a point (TimeslotApi.getDeliveryTypes): delivery by the hour from the nearest active shop
        // within the warehouse channel's reach (30 km), with the data file's "stores.timeslots" days and hours: each day
        // from today (in its "zone", else the machine's), each slot of the hours given that has not started yet; the
        // cart's own slot is marked selected. Pick-up in the shops of the nearest shop's region is always offered.
        // No shop in reach: no delivery by the hour.
        server.get("deliveryTypes") { request ->
            val lat = request.query["lat"]?.toDoubleOrNull() ?: return@get Response.badRequest("Не указана широта")
            val lng = request.query["lon"]?.toDoubleOrNull() ?: return@get Response.badRequest("Не указана долгота")
            val settings = stores.getAsJsonObject("timeslots") ?: JsonObject()
            val nearest = shops(stores).filter { it.get("active")?.asBoolean != false && it.getAsJsonArray("coordinates") != null }
                .map { it to km(lat, lng, it.getAsJsonArray("coordinates")) }.minByOrNull { it.second }
            val types = JsonArray()
            nearest?.first?.getAsJsonObject("region")?.get("code")?.let { region ->
                types.add(JsonObject().apply {
                    addProperty("type", "PICK_UP"); addProperty("isActive", true); addProperty("areaCode", "pickup"); add("regionCode", region)
                })
            }
            val shop = nearest?.takeIf { it.second <= 30.0 }?.first ?: return@get Response.ok(types)
            val cart = CartEndpoints.cartOf(server, carts, request)
            val dates = JsonArray()
            offered(settings).groupBy { it.first.toLocalDate() }.forEach { (date, daySlots) ->
                val zone = daySlots.first().first.zone
                val slots = JsonArray()
                daySlots.forEach { (start, end) ->
                    slots.add(JsonObject().apply {
                        addProperty("id", "${shop.get("nav_id").asString}-${start.toLocalDateTime()}")
                        addProperty("interval", "%02d:00-%02d:00".format(start.hour, end.hour))
                        addProperty("startDate", iso.format(start))
                        addProperty("endDate", iso.format(end))
                        addProperty("isAvailable", true)
                        addProperty("isSelected", cart.get("timeslotDeliveryStartDate")?.asString == iso.format(start))
                    })
                }
                if (slots.size() > 0) dates.add(JsonObject().apply { addProperty("date", iso.format(date.atStartOfDay(zone))); add("timeSlots", slots) })
            }
            Response.ok(types.apply {
                add(JsonObject().apply {
                    addProperty("type", "DELIVERY")
                    addProperty("isActive", true)
                    addProperty("areaCode", "warehouse_timeslot_${shop.get("nav_id").asString}")
                    add("regionCode", shop.getAsJsonObject("region")?.get("code"))
                    settings.get("minSum")?.let { add("minSum", it) }
                    settings.get("sumForFreeDelivery")?.let { add("sumForFreeDelivery", it) }
                    add("deliveryDates", dates)
                })
            })
        }

        // The available slots of the shops asked for on a sale channel (TimeslotApi.getWarehouseTimeslots/getFastTimeslots,
        // body {"shops": [{"shop_id", "area_code"}]}): each active shop asked for gets warehouse_timeslot's slots of the data
        // file's "stores.timeslots", under the area code it was asked with; shop_fast has no slots there (its delivery is the quick one).
        server.post("timeslots/{channel}/list/available") { request ->
            val settings = stores.getAsJsonObject("timeslots") ?: JsonObject()
            val data = JsonArray()
            val asked = (request.body as? JsonObject)?.getAsJsonArray("shops")?.map { it.asJsonObject }.orEmpty()
            if (request.path["channel"] == "warehouse_timeslot") asked.forEach { ask ->
                val shop = shops(stores).firstOrNull { it.get("nav_id").asString == ask.get("shop_id")?.asString && it.get("active")?.asBoolean != false }
                shop?.let { offered(settings) }.orEmpty().forEach { (start, end) ->
                    data.add(JsonObject().apply {
                        addProperty("timeslot_id", start.toEpochSecond() / 3600)
                        add("area_code", ask.get("area_code")); add("shop_id", ask.get("shop_id"))
                        addProperty("start_time", iso.format(start)); addProperty("end_time", iso.format(end))
                        addProperty("duration", java.time.Duration.between(start, end).toMinutes()); addProperty("is_overload", overloaded(settings, start))
                    })
                }
            }
            Response.ok(JsonObject().apply { add("data", data) })
        }

        // A shop's pick-up slots (TimeslotApi.getShopCcTimeslots): the data file's slots on offer now, for an active shop that
        // offers pick-up; none for another.
        server.get("timeslots/shop_cc/list/available") { request ->
            val shopId = request.query["shop_id"].orEmpty()
            val shop = shops(stores).firstOrNull { it.get("nav_id").asString == shopId && it.get("active")?.asBoolean != false && it.get("pickup")?.asBoolean != false }
            val data = JsonArray()
            shop?.let { offered(stores.getAsJsonObject("timeslots") ?: JsonObject()) }.orEmpty().forEach { (start, end) ->
                data.add(JsonObject().apply {
                    addProperty("timeslot_id", start.toEpochSecond() / 3600); addProperty("area_code", "shop_cc_$shopId"); addProperty("shop_id", shopId)
                    addProperty("start_time", iso.format(start)); addProperty("end_time", iso.format(end))
                    addProperty("duration", java.time.Duration.between(start, end).toMinutes()); addProperty("is_overload", false)
                })
            }
            Response.ok(JsonObject().apply { add("data", data) })
        }

        // A shop's special order days (TimeslotApi.getSpecialTimeslots, the pick-up calendar): one area whose days are
        // those of the data file's slots on offer now, each day with its slots at that shop (stock type shop_cc); an
        // inactive shop, one without pick-up or an unknown one has no days.
        server.get("special/timeslots") { request ->
            val shopId = request.query["shopIndex"].orEmpty()
            val shop = shops(stores).firstOrNull { it.get("nav_id").asString == shopId && it.get("active")?.asBoolean != false && it.get("pickup")?.asBoolean != false }
            val days = JsonArray()
            shop?.let { offered(stores.getAsJsonObject("timeslots") ?: JsonObject()) }.orEmpty().groupBy { it.first.toLocalDate() }.forEach { (date, slots) ->
                val timeslots = JsonArray()
                slots.forEach { (start, end) ->
                    timeslots.add(JsonObject().apply {
                        addProperty("timeslotId", (start.toEpochSecond() / 3600).toString()); addProperty("zone", "shop_cc_$shopId")
                        addProperty("dateTimeFrom", iso.format(start)); addProperty("dateTimeTo", iso.format(end))
                        addProperty("active", true); addProperty("disabled", false); addProperty("currentTimeslot", false)
                        addProperty("warehouse", shopId); addProperty("stockType", "shop_cc")
                    })
                }
                days.add(JsonObject().apply {
                    addProperty("day", iso.format(date.atStartOfDay(slots.first().first.zone))); addProperty("hasUnavailableProducts", false)
                    add("timeslots", timeslots)
                })
            }
            Response.ok(JsonArray().apply { add(JsonObject().apply { add("timeslotsByArea", days) }) })
        }

        // The preorder banners over the special order calendar (PreorderApi.getPreorderBanners): the data file's "stores.preorderBanners".
        server.get("preorder/banner") { Response.ok(stores.getAsJsonArray("preorderBanners") ?: JsonArray()) }

        // The pick-up slot of the caller's cart (TimeslotApi.setDeliveryInfo, the slot's id at its shop): only one on offer now.
        server.post("delivery-info/{channel}") { request ->
            val slotId = request.query["slotId"]?.toLongOrNull()
            val slot = offered(stores.getAsJsonObject("timeslots") ?: JsonObject()).firstOrNull { it.first.toEpochSecond() / 3600 == slotId }
                ?: return@post Response.badRequest("Интервал $slotId уже недоступен")
            val cart = CartEndpoints.cartOf(server, carts, request)
            cart.addProperty("timeslotDeliveryStartDate", iso.format(slot.first))
            cart.addProperty("timeslotDeliveryDateEnd", iso.format(slot.second))
            cart.addProperty("warehouseId", request.query["shopId"])
            Response.noContent()
        }

        // The slot the caller's cart is to be delivered in (TimeslotApi.createTimeslot): one that deliveryTypes offers
        // for that area now; the cart then answers it as a time slot delivery. Any other slot is refused (400).
        server.post("timeslot") { request ->
            val areaCode = request.query["areaCode"].orEmpty()
            val dateFrom = request.query["dateFrom"].orEmpty()
            val shop = shops(stores).firstOrNull { "warehouse_timeslot_${it.get("nav_id").asString}" == areaCode }
                ?: return@post Response.badRequest("Зона доставки $areaCode не найдена")
            val settings = stores.getAsJsonObject("timeslots") ?: JsonObject()
            val zone = settings.get("zone")?.let { ZoneId.of(it.asString) } ?: ZoneId.systemDefault()
            val start = runCatching { ZonedDateTime.parse(dateFrom, iso).withZoneSameInstant(zone) }.getOrNull()
            val offered = start != null && start.isAfter(ZonedDateTime.now(zone)) &&
                !start.toLocalDate().isAfter(LocalDate.now(zone).plusDays((settings.get("days")?.asLong ?: 0) - 1)) &&
                settings.getAsJsonArray("hours")?.any { it.asJsonArray[0].asInt == start.hour && start.minute == 0 } == true
            if (!offered) return@post Response.badRequest("Интервал $dateFrom уже недоступен")
            val cart = CartEndpoints.cartOf(server, carts, request)
            cart.addProperty("areaType", "TIME_SLOT")
            cart.addProperty("timeslotDeliveryStartDate", iso.format(start))
            cart.addProperty("timeslotDeliveryDateEnd", request.query["dateTo"])
            cart.add("warehouseId", shop.get("nav_id"))
            Response.noContent()
        }
    }

    // The slots on offer now: each of the "days" from today (in "zone", else the machine's), each of the "hours" not started yet.
    private fun offered(settings: JsonObject): List<Pair<ZonedDateTime, ZonedDateTime>> {
        val zone = settings.get("zone")?.let { ZoneId.of(it.asString) } ?: ZoneId.systemDefault()
        val now = ZonedDateTime.now(zone)
        val hours = settings.getAsJsonArray("hours")?.map { it.asJsonArray.let { h -> h[0].asInt to h[1].asInt } }.orEmpty()
        return (0 until (settings.get("days")?.asInt ?: 0)).flatMap { day ->
            val date = LocalDate.now(zone).plusDays(day.toLong())
            hours.map { (from, to) -> date.atTime(from, 0).atZone(zone) to date.atTime(to, 0).atZone(zone) }
        }.filter { (start, _) -> start.isAfter(now) }
    }

    // The data file's "overloaded" slot, [days from today, hour] (high demand): the one slot of each warehouse answered as overloaded.
    private fun overloaded(settings: JsonObject, start: ZonedDateTime): Boolean = settings.getAsJsonArray("overloaded")?.let {
        start.toLocalDate() == LocalDate.now(start.zone).plusDays(it[0].asLong) && start.hour == it[1].asInt
    } == true

    private fun shops(area: JsonObject): List<JsonObject> = area.getAsJsonArray("shops")?.map { it.asJsonObject }.orEmpty()

    // The distance in km from a point to a shop's [latitude, longitude] (equirectangular; enough at a city's scale).
    private fun km(lat: Double, lng: Double, c: JsonArray): Double {
        val dLat = Math.toRadians(c[0].asDouble - lat)
        val dLng = Math.toRadians(c[1].asDouble - lng) * Math.cos(Math.toRadians((c[0].asDouble + lat) / 2))
        return 6371.0 * Math.sqrt(dLat * dLat + dLng * dLng)
    }
}
