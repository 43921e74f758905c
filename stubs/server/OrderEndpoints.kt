// The stand-in backend's order history (OrderHistoryApi, OrderApi's status calls: see statusOf): each signed-in phone's orders, the
// data file's "orders.users" own (79990001122's), a new phone's made from its "orders.defaults" (none) at its first use. The
// history answers a page of ten short orders of the asked type (ONLINE, OFFLINE; ALL or none for both), newest first; the
// details answer the whole order; an order's banner is its own "banner"; its courier tracking (orders/deliveryGeo) its own
// "courier" and "deliveryCoordinates".
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object OrderEndpoints : Area {
    private const val PAGE_SIZE = 10
    private val DATE = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    val shortFields = listOf(
        "id", "code", "orderSum", "type", "placed", "timeslotDeliveryStartDate", "timeslotDeliveryDateEnd", "orderStatus",
        "deliveryType", "deliveryAddress", "dateOperation", "productsCount", "paymentStatus", "orderStatusDisplayMessage",
        "shopName", "shopIndex", "inShopNotificationDate", "inShopNotificationSuccessText", "timeToCollect",
    )

    override fun register(server: StubServer) {
        val area = server.state.area("orders")

        server.get("v2/order/history") { request ->
            val orders = ordersOf(server, area, request) ?: return@get unauthorized()
            val page = request.query["pageNumber"]?.toIntOrNull() ?: 0
            if (page < 0) return@get Response.badRequest("Номер страницы не может быть отрицательным")
            val type = request.query["type"]?.uppercase()?.takeIf { it.isNotBlank() && it != "ALL" }
            val list = orders.map { it.asJsonObject }
                .filter { type == null || it.get("type")?.asString == type }
                .sortedByDescending { (it.get("placed") ?: it.get("dateOperation"))?.asString?.let { date -> java.time.ZonedDateTime.parse(date, DATE).toInstant() } }
            val answer = JsonArray()
            list.drop(page * PAGE_SIZE).take(PAGE_SIZE).forEach { order ->
                answer.add(JsonObject().apply { shortFields.forEach { f -> order.get(f)?.let { add(f, it) } } })
            }
            Response.ok(answer)
        }
        // By the order's id, or by its code (the order status screen names the order it shows by its code).
        server.get("v2/order/history/{id}") { request ->
            val order = find(server, area, request, "id")
                ?: ordersOf(server, area, request)?.map { it.asJsonObject }?.firstOrNull { it.get("code")?.asString == request.path["id"] }
                ?: return@get notFound(server, request)
            Response.ok(withCatalogue(server, order))
        }
        // By the order's code, or by its id (the cart's unpaid order alert names the order by its id).
        server.get("orders/status/{code}") { request ->
            val order = find(server, area, request, "code")
                ?: ordersOf(server, area, request)?.map { it.asJsonObject }?.firstOrNull { it.get("id")?.asString == request.path["code"] }
                ?: return@get notFound(server, request)
            Response.ok(statusOf(order))
        }
        // An order's banner (its own "banner": header, text, image, link), by its number; an order without one has none.
        server.get("orders/valnonor") { request ->
            val orders = ordersOf(server, area, request) ?: return@get unauthorized()
            val order = orders.map { it.asJsonObject }.firstOrNull { it.get("code")?.asString == request.query["orderNumber"] }
                ?: return@get Response.notFound("Заказ ${request.query["orderNumber"]} не найден")
            order.getAsJsonObject("banner")?.let { Response.ok(it.deepCopy()) } ?: Response.notFound("Для заказа ${order.get("code").asString} нет баннера")
        }
        // "I'm in the store": a pick-up order waiting in the shop is told that the customer came.
        server.post("v1/orders/{code}/inShopNotification/send") { request ->
            val order = find(server, area, request, "code") ?: return@post notFound(server, request)
            if (order.get("deliveryType")?.asString != "PICKUP") return@post Response.badRequest("Это не заказ с самовывозом")
            order.addProperty("inShopNotificationDate", java.time.ZonedDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")))
            Response.ok(statusOf(order))
        }
        // An order's courier tracking: where it goes (its delivery coordinates), where its courier is (its "courier", once one
        // carries it) and the minutes to arrive at a courier's 15 km/h over the straight line between them.
        server.get("orders/deliveryGeo/{code}") { request ->
            val order = find(server, area, request, "code") ?: return@get notFound(server, request)
            val delivery = order.getAsJsonObject("deliveryCoordinates")
            val courier = order.getAsJsonObject("courier")
            Response.ok(JsonObject().apply {
                addProperty("order_id", order.get("id").asLong)
                delivery?.let { add("delivery", point(it)) }
                courier?.let { add("courier", point(it)) }
                if (delivery != null && courier != null) addProperty("eta", maxOf(1, Math.ceil(km(delivery, courier) / 15 * 60).toInt()))
            })
        }
    }

    private fun point(c: JsonObject) = JsonObject().apply { add("lat", c.get("latitude")); add("lng", c.get("longitude")) }

    /** The great-circle distance between two points, in kilometres. */
    private fun km(a: JsonObject, b: JsonObject): Double {
        val (la1, lo1) = Math.toRadians(a.get("latitude").asDouble) to Math.toRadians(a.get("longitude").asDouble)
        val (la2, lo2) = Math.toRadians(b.get("latitude").asDouble) to Math.toRadians(b.get("longitude").asDouble)
        val h = Math.pow(Math.sin((la2 - la1) / 2), 2.0) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2.0)
        return 2 * 6371 * Math.asin(Math.sqrt(h))
    }

    /**
     * An order's status as OrderApi answers it: its kind of receipt (picked up or delivered), its time window, address
     * and sum; a cancelled order is CANCELLED, an unpaid one NOT_PAID with the seconds left of the 15 minutes to pay it
     * from its placing, any other is confirmed.
     */
    fun statusOf(order: JsonObject): JsonObject = JsonObject().apply {
        add("code", order.get("code"))
        addProperty("stockType", if (order.get("deliveryType")?.asString == "PICKUP") "PICKUP" else "REGULAR")
        add("startDate", order.get("timeslotDeliveryStartDate") ?: order.get("placed"))
        add("endDate", order.get("timeslotDeliveryDateEnd") ?: order.get("placed"))
        add("deliveryAddress", order.get("deliveryAddress"))
        add("shopIndex", order.get("shopIndex"))
        addProperty("totalPrice", order.get("orderSum")?.asDouble ?: 0.0)
        val payment = order.get("paymentStatus")
        val paid = (if (payment != null && payment.isJsonObject) payment.asJsonObject.get("code") else payment)?.asString == "PAID"
        addProperty("status", if (order.get("orderStatus")?.asString == "CANCELLED") "CANCELLED" else "CREATED")
        if (paid) {
            addProperty("errorKind", "NONE")
        } else {
            val placed = java.time.ZonedDateTime.parse(order.get("placed").asString, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
            val left = 15 * 60 - java.time.Duration.between(placed, java.time.ZonedDateTime.now()).seconds
            addProperty("statusDetail", "NOT_PAID")
            addProperty("secondsToCancel", maxOf(0L, left))
        }
    }

    /** The order with each entry's product completed from the catalogue (its stock, price, images), its own fields kept. */
    private fun withCatalogue(server: StubServer, order: JsonObject): JsonObject = order.deepCopy().apply {
        val products = server.state.area("catalog").getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty()
        getAsJsonArray("entries")?.forEach { entry ->
            val product = entry.asJsonObject.getAsJsonObject("product") ?: return@forEach
            products.find { it.get("code").asString == product.get("code")?.asString }
                ?.entrySet()?.forEach { (name, value) -> if (!product.has(name)) product.add(name, value) }
        }
    }

    private fun find(server: StubServer, area: JsonObject, request: Request, key: String): JsonObject? =
        ordersOf(server, area, request)?.map { it.asJsonObject }
            ?.firstOrNull { it.get(key)?.asString == request.path[if (key == "id") "id" else "code"] }

    /** The bearer's orders; null for no valid bearer. */
    fun ordersOf(server: StubServer, area: JsonObject, request: Request): JsonArray? {
        val phone = AuthEndpoints.phoneOf(server, request) ?: return null
        val users = area.getAsJsonObject("users") ?: JsonObject().also { area.add("users", it) }
        return (users.getAsJsonArray(phone) ?: (area.getAsJsonArray("defaults")?.deepCopy() ?: JsonArray()).also { users.add(phone, it) })
            .also(PaymentEndpoints::settleBankInvoices)
    }

    private fun notFound(server: StubServer, request: Request) =
        if (AuthEndpoints.phoneOf(server, request) == null) unauthorized()
        else Response.notFound("Заказ ${request.path.values.firstOrNull()} не найден")

    private fun unauthorized() = Response(401, StubServer.error("Пользователь не авторизован"))
}
