// The stand-in backend's order history (OrderHistoryApi, OrderApi's status calls: see statusOf): each signed-in phone's orders, made
// from the data file's "orders.defaults" at the phone's first use. The history answers a page of ten short orders of
// the asked type (ONLINE, OFFLINE; ALL or none for both), newest first; the details answer the whole order.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object OrderEndpoints : Area {
    private const val PAGE_SIZE = 10
    val shortFields = listOf(
        "id", "code", "orderSum", "type", "placed", "timeslotDeliveryStartDate", "timeslotDeliveryDateEnd", "orderStatus",
        "deliveryType", "deliveryAddress", "dateOperation", "productsCount", "paymentStatus", "orderStatusDisplayMessage",
        "shopName", "shopIndex",
    )

    override fun register(server: StubServer) {
        val area = server.state.area("orders")

        server.get("v2/order/history") { request ->
            val orders = ordersOf(server, area, request) ?: return@get unauthorized()
            val page = request.query["pageNumber"]?.toIntOrNull() ?: 0
            if (page < 0) return@get Response.badRequest("pageNumber must not be negative")
            val type = request.query["type"]?.uppercase()?.takeIf { it.isNotBlank() && it != "ALL" }
            val list = orders.map { it.asJsonObject }
                .filter { type == null || it.get("type")?.asString == type }
                .sortedByDescending { (it.get("placed") ?: it.get("dateOperation"))?.asString.orEmpty() }
            val answer = JsonArray()
            list.drop(page * PAGE_SIZE).take(PAGE_SIZE).forEach { order ->
                answer.add(JsonObject().apply { shortFields.forEach { f -> order.get(f)?.let { add(f, it) } } })
            }
            Response.ok(answer)
        }
        server.get("v2/order/history/{id}") { request ->
            val order = find(server, area, request, "id") ?: return@get notFound(server, request)
            Response.ok(order)
        }
        server.get("orders/status/{code}") { request ->
            val order = find(server, area, request, "code") ?: return@get notFound(server, request)
            Response.ok(statusOf(order))
        }
        // "I'm in the store": a pick-up order waiting in the shop is told that the customer came.
        server.post("v1/orders/{code}/inShopNotification/send") { request ->
            val order = find(server, area, request, "code") ?: return@post notFound(server, request)
            if (order.get("deliveryType")?.asString != "PICKUP") return@post Response.badRequest("not a pick-up order")
            order.addProperty("inShopNotificationDate", java.time.Instant.now().toString())
            Response.ok(statusOf(order))
        }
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

    private fun find(server: StubServer, area: JsonObject, request: Request, key: String): JsonObject? =
        ordersOf(server, area, request)?.map { it.asJsonObject }
            ?.firstOrNull { it.get(key)?.asString == request.path[if (key == "id") "id" else "code"] }

    /** The bearer's orders; null for no valid bearer. */
    fun ordersOf(server: StubServer, area: JsonObject, request: Request): JsonArray? {
        val phone = AuthEndpoints.phoneOf(server, request) ?: return null
        val users = area.getAsJsonObject("users") ?: JsonObject().also { area.add("users", it) }
        return users.getAsJsonArray(phone) ?: (area.getAsJsonArray("defaults")?.deepCopy() ?: JsonArray()).also { users.add(phone, it) }
    }

    private fun notFound(server: StubServer, request: Request) =
        if (AuthEndpoints.phoneOf(server, request) == null) unauthorized()
        else Response.notFound("no order ${request.path.values.firstOrNull()}")

    private fun unauthorized() = Response(401, StubServer.error("not signed in"))
}
