// The stand-in backend's address book (CustomerAddressApi): each signed-in phone's delivery addresses, in the two
// families the app calls (customers/current/addresses with query fields, occ/api/customer/address with a JSON body),
// kept in one list per phone; the first address saved becomes the default. The data file's "address.known" list is
// the address data that the map stand-in's search and geocoding answer from (geo/search, geo/reverse).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.abs

object AddressEndpoints : Area {
    private val queryFields = listOf(
        "line1", "lat", "lon", "country.isocode", "phone", "apartmentOffice", "porch", "intercom", "privateHouse",
        "commentToAddress", "callAroundTheClock", "addressName", "floor", "district", "town",
    )
    private val bodyFields = listOf(
        "formattedAddress", "addressDescription", "lon", "lat", "addressName", "components", "commentToAddress",
        "privateHouse", "apartmentOffice", "porch", "floor", "intercom",
    )

    override fun register(server: StubServer) {
        val area = server.state.area("address")

        server.get("customers/current/addresses") { request ->
            val list = addressesOf(server, area, request) ?: return@get unauthorized()
            Response.ok(JsonObject().apply { add("addresses", list) })
        }
        server.get("occ/api/customer/address/delivery") { request ->
            Response.ok(addressesOf(server, area, request) ?: return@get unauthorized())
        }
        server.post("customers/current/addresses") { request ->
            val list = addressesOf(server, area, request) ?: return@post unauthorized()
            val line1 = request.query["line1"]?.takeIf { it.isNotBlank() } ?: return@post Response.badRequest("Не указан адрес")
            val address = JsonObject().apply { addProperty("formattedAddress", line1) }
            fromQuery(address, request)
            add(area, list, address)
        }
        server.post("occ/api/customer/address") { request ->
            val list = addressesOf(server, area, request) ?: return@post unauthorized()
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: return@post Response.badRequest("Не указан адрес")
            if (body.get("formattedAddress")?.asString.isNullOrBlank()) return@post Response.badRequest("Не указан полный адрес")
            val address = JsonObject()
            fromBody(address, body)
            add(area, list, address)
        }
        server.put("customers/current/addresses/{id}") { request ->
            val address = find(server, area, request) ?: return@put notFoundOrUnauthorized(server, request)
            fromQuery(address, request)
            if (request.query["defaultAddress"] == "true") makeDefault(addressesOf(server, area, request)!!, address)
            Response.noContent()
        }
        server.put("occ/api/customer/address/{id}") { request ->
            val address = find(server, area, request) ?: return@put notFoundOrUnauthorized(server, request)
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: return@put Response.badRequest("Не указан адрес")
            fromBody(address, body)
            Response.noContent()
        }
        for (path in listOf("customers/current/addresses/{id}/default", "occ/api/customer/address/{id}/default")) {
            server.put(path) { request ->
                val address = find(server, area, request) ?: return@put notFoundOrUnauthorized(server, request)
                makeDefault(addressesOf(server, area, request)!!, address)
                Response.noContent()
            }
        }
        for (path in listOf("customers/current/addresses/{id}", "occ/api/customer/address/{id}")) {
            server.delete(path) { request ->
                val list = addressesOf(server, area, request) ?: return@delete unauthorized()
                val address = find(server, area, request) ?: return@delete Response.notFound("Адрес ${request.path["id"]} не найден")
                list.remove(address)
                // The default passes on to the first address left.
                if (address.get("defaultAddress")?.asBoolean == true && list.size() > 0) makeDefault(list, list[0].asJsonObject)
                Response.noContent()
            }
        }

        // The map stand-in's search: the known addresses whose text holds every word asked for.
        server.get("geo/search") { request ->
            val words = request.query["text"].orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
            val found = JsonArray()
            known(area).filter { a -> words.isNotEmpty() && words.all { a.get("formattedAddress").asString.lowercase().contains(it) } }
                .take(request.query["limit"]?.toIntOrNull() ?: 10).forEach { found.add(it) }
            Response.ok(found)
        }
        // The map stand-in's reverse geocoding: the known address nearest to the point, within about a kilometre.
        server.get("geo/reverse") { request ->
            val lat = request.query["lat"]?.toDoubleOrNull() ?: return@get Response.badRequest("Не указана широта")
            val lon = request.query["lon"]?.toDoubleOrNull() ?: return@get Response.badRequest("Не указана долгота")
            val nearest = known(area).minByOrNull { abs(it.get("lat").asDouble - lat) + abs(it.get("lon").asDouble - lon) }
                ?.takeIf { abs(it.get("lat").asDouble - lat) + abs(it.get("lon").asDouble - lon) < 0.02 }
            nearest?.let { Response.ok(it) } ?: Response.notFound("Рядом с точкой $lat,$lon адресов нет")
        }
        // The geocoder's reverse lookup (GeocodeApi, geocode="lon,lat"): the known addresses within about a kilometre,
        // nearest first, at most "results", in the geocoder's answer form.
        server.get("geocode") { request ->
            val point = request.query["geocode"].orEmpty().split(',').mapNotNull { it.trim().toDoubleOrNull() }
            // A point is all this stub answers: text that is not two numbers gets a 400, unlike
            // the public geocoder whose answer form it copies, which also finds places from
            // address text in "geocode".
            if (point.size != 2) return@get Response.badRequest("Точка задаётся как «долгота,широта»")
            val (lon, lat) = point
            val members = JsonArray()
            known(area).map { it to abs(it.get("lat").asDouble - lat) + abs(it.get("lon").asDouble - lon) }
                .filter { it.second < 0.02 }.sortedBy { it.second }
                .take(request.query["results"]?.toIntOrNull() ?: 10)
                .forEach { members.add(JsonObject().apply { add("GeoObject", geoObject(it.first)) }) }
            val collection = JsonObject().apply { add("featureMember", members) }
            Response.ok(JsonObject().apply { add("response", JsonObject().apply { add("GeoObjectCollection", collection) }) })
        }
    }

    private fun geoObject(address: JsonObject): JsonObject {
        val text = address.get("formattedAddress").asString
        val components = address.getAsJsonArray("components") ?: JsonArray()
        val locality = components.map { it.asJsonObject }.firstOrNull { it.get("kind").asString == "locality" }?.get("name")?.asString
        val name = { value: String? -> JsonObject().apply { addProperty("value", value) } }
        val area = JsonObject().apply {
            add("Locality", JsonObject().apply { addProperty("text", text); add("LocalityName", name(locality)) })
            add("AdministrativeAreaName", name(locality))
        }
        // The country is fixed here, so every answer names Russia whatever the point, unlike the
        // geocoder, which gives the found place's own country.
        val country = JsonObject().apply {
            addProperty("CountryNameCode", "RU"); addProperty("CountryName", "Россия"); add("AdministrativeArea", area)
        }
        val meta = JsonObject().apply {
            // Precision is always "exact" in this stub, unlike the geocoder, which gives each
            // match's real precision.
            addProperty("precision", "exact")
            add("AddressDetails", JsonObject().apply { add("Country", country) })
            add("Address", JsonObject().apply { add("Components", components); addProperty("formatted", text) })
        }
        return JsonObject().apply {
            addProperty("name", text.substringAfter(", "))
            addProperty("description", locality)
            add("Point", JsonObject().apply { addProperty("pos", "${address.get("lon").asDouble} ${address.get("lat").asDouble}") })
            add("metaDataProperty", JsonObject().apply { add("GeocoderMetaData", meta) })
        }
    }

    private fun known(area: JsonObject): List<JsonObject> = area.getAsJsonArray("known")?.map { it.asJsonObject }.orEmpty()

    private fun add(area: JsonObject, list: JsonArray, address: JsonObject): Response {
        val id = (area.get("nextId")?.asInt ?: 1).also { area.addProperty("nextId", it + 1) }
        address.addProperty("id", id.toString())
        address.addProperty("defaultAddress", list.size() == 0)
        list.add(address)
        return Response.ok(address)
    }

    private fun makeDefault(list: JsonArray, address: JsonObject) =
        list.forEach { it.asJsonObject.addProperty("defaultAddress", it === address) }

    private fun fromQuery(address: JsonObject, request: Request) = queryFields.forEach { name ->
        val value = request.query[name] ?: return@forEach
        when (name) {
            "privateHouse", "callAroundTheClock" -> address.addProperty(name, value == "true")
            "line1" -> { address.addProperty(name, value); address.addProperty("formattedAddress", value) }
            else -> address.addProperty(name, value)
        }
    }

    private fun fromBody(address: JsonObject, body: JsonObject) = bodyFields.forEach { name ->
        body.get(name)?.let { address.add(name, it) }
    }

    private fun find(server: StubServer, area: JsonObject, request: Request): JsonObject? =
        addressesOf(server, area, request)?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == request.path["id"] }

    /** The bearer's address list; null for no valid bearer. */
    fun addressesOf(server: StubServer, area: JsonObject, request: Request): JsonArray? {
        val phone = AuthEndpoints.phoneOf(server, request) ?: return null
        val users = area.getAsJsonObject("users") ?: JsonObject().also { area.add("users", it) }
        return users.getAsJsonArray(phone) ?: JsonArray().also { users.add(phone, it) }
    }

    private fun notFoundOrUnauthorized(server: StubServer, request: Request) =
        if (AuthEndpoints.phoneOf(server, request) == null) unauthorized() else Response.notFound("Адрес ${request.path["id"]} не найден")

    private fun unauthorized() = Response(401, StubServer.error("Пользователь не авторизован"))
}
