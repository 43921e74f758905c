// The stand-in backend's home feed endpoints (HomeWidgetApi): the home tab's structure and its widgets, made from
// the data file's widgets; a widget marked restricted (adult content) is given only when the app confirms it may be, one
// marked guestsOnly (the sign-in suggestion) only to a request without a signed-in session; the last order block (lastOrder) only to a
// signed-in user with an order under way, whose newest such order (of OrderEndpoints' orders) it carries.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object FeedEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("feed")

        // The blocks of the home tab in their order: each one's id, kind and place.
        server.get("v2/home/structure") { request ->
            val blocks = JsonArray()
            visible(server, area, request).sortedBy { it.get("order")?.asInt ?: 0 }.forEach { widget ->
                blocks.add(JsonObject().apply {
                    add("id", widget.get("id"))
                    add("loyaltyType", widget.get("loyaltyType"))
                    add("order", widget.get("order"))
                })
            }
            Response.ok(blocks)
        }

        // One block's content, asked for by its kind and id.
        server.get("v6/home/widget/{widgetType}/{widgetId}") { request ->
            val type = request.path.getValue("widgetType")
            val id = request.path.getValue("widgetId")
            visible(server, area, request).firstOrNull { it.get("loyaltyType")?.asString == type && it.get("id")?.asString == id }
                ?.let { Response.ok(content(it)) }
                ?: Response.notFound("no widget $type/$id")
        }

        // Every block of one kind.
        server.get("home/widget/{type}") { request ->
            val type = request.path.getValue("type")
            Response.ok(JsonArray().apply {
                visible(server, area, request).filter { it.get("loyaltyType")?.asString == type }.forEach { add(content(it)) }
            })
        }
    }

    /**
     * The widgets this request may see: the restricted ones only when it confirms restricted content, the guests' only to a guest, the
     * last order block only with the requester's order under way.
     */
    private fun visible(server: StubServer, area: JsonObject, request: Request): List<JsonObject> {
        val confirmed = request.query["confirmToGetRestrictedContent"]?.toBoolean() ?: false
        val guest = AuthEndpoints.phoneOf(server, request) == null
        val lastOrder = lastOrder(server, request)
        return area.getAsJsonArray("widgets")?.map { it.asJsonObject }
            ?.filter { confirmed || it.get("restricted")?.asBoolean != true }
            ?.filter { guest || it.get("guestsOnly")?.asBoolean != true }
            ?.mapNotNull { widget ->
                if (widget.get("lastOrder")?.asBoolean != true) widget
                else lastOrder?.let { order -> widget.deepCopy().apply { add("onlineOrder", order) } }
            }
            .orEmpty()
    }

    private fun content(widget: JsonObject): JsonObject = widget.deepCopy().apply { remove("restricted"); remove("guestsOnly"); remove("lastOrder") }

    /** The requester's newest online order that is neither delivered nor cancelled; null for a guest or none. */
    private fun lastOrder(server: StubServer, request: Request): JsonObject? =
        OrderEndpoints.ordersOf(server, server.state.area("orders"), request)?.map { it.asJsonObject }
            ?.filter { it.get("type")?.asString == "ONLINE" && it.get("orderStatus")?.asString !in setOf("DELIVERED", "CANCELLED") }
            ?.maxByOrNull { it.get("placed")?.asString.orEmpty() }
            ?.let { order -> JsonObject().apply { OrderEndpoints.shortFields.forEach { f -> order.get(f)?.let { add(f, it) } } } }
}
