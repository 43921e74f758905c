// The stand-in backend's home feed endpoints (HomeWidgetApi): the home tab's structure and its widgets, made from
// the data file's widgets; a widget marked restricted (adult content) is given only when the app confirms it may be, one
// marked guestsOnly (the sign-in suggestion) only to a request without a signed-in session; the last order block (lastOrder) only to a
// signed-in user with an order under way, whose newest such order (of OrderEndpoints' orders) it carries, with the seconds left to
// pay it when it is unpaid; the family invitation block (familyInvitation) only to a signed-in user with invitations waiting
// for an answer (FamilyEndpoints'), which it carries. A block's loyalty objects (a quest block's quests) read as joined (subscribed) when the signed-in user
// has joined them (LoyaltyEndpoints' loyalty/feed/subscribe). The survey (setting/questionnaire/nps) asks about the signed-in user's
// newest delivered online order.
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
                ?: Response.notFound("Виджет $type/$id не найден")
        }

        // The survey of the signed-in user's newest delivered online order: the data file's survey, for that order (its code), its
        // take button leading to the order's survey page; none to a guest or a user without a delivered order.
        server.get("setting/questionnaire/nps") { request ->
            val order = OrderEndpoints.ordersOf(server, server.state.area("orders"), request)?.map { it.asJsonObject }
                ?.filter { it.get("type")?.asString == "ONLINE" && it.get("orderStatus")?.asString == "DELIVERED" }
                ?.maxByOrNull { it.get("placed")?.asString.orEmpty() }
            val survey = area.getAsJsonObject("survey")
            if (order == null || survey == null) Response.notFound("Опроса нет")
            else Response.ok(survey.deepCopy().apply {
                val code = order.get("code").asString
                addProperty("orderId", code)
                addProperty("orderType", "ONLINE")
                getAsJsonObject("take").addProperty("linkValue", getAsJsonObject("take").get("linkValue").asString + "?order=" + code)
            })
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
     * last order block only with the requester's order under way; the loyalty objects the requester has joined marked subscribed.
     */
    private fun visible(server: StubServer, area: JsonObject, request: Request): List<JsonObject> {
        val confirmed = request.query["confirmToGetRestrictedContent"]?.toBoolean() ?: false
        val guest = AuthEndpoints.phoneOf(server, request) == null
        val lastOrder = lastOrder(server, request)
        val invitations = AuthEndpoints.phoneOf(server, request)?.let { FamilyEndpoints.invitationsOf(server, it) }?.takeIf { it.size() > 0 }
        val joined = ProfileEndpoints.profileOf(server, server.state.area("profile"), request)
            ?.getAsJsonArray("subscriptions")?.map { it.asString }.orEmpty()
        return area.getAsJsonArray("widgets")?.map { it.asJsonObject }
            ?.filter { confirmed || it.get("restricted")?.asBoolean != true }
            ?.filter { guest || it.get("guestsOnly")?.asBoolean != true }
            ?.mapNotNull { widget ->
                if (widget.get("lastOrder")?.asBoolean != true) widget
                else lastOrder?.let { order -> widget.deepCopy().apply { add("onlineOrder", order) } }
            }
            ?.mapNotNull { widget ->
                if (widget.get("familyInvitation")?.asBoolean != true) widget
                else invitations?.let { widget.deepCopy().apply { add("invitations", it) } }
            }
            ?.map { widget ->
                val objects = widget.getAsJsonArray("loyaltyObjectsList")
                if (objects == null || objects.none { it.asJsonObject.get("id")?.asString in joined }) widget
                else widget.deepCopy().apply {
                    getAsJsonArray("loyaltyObjectsList").map { it.asJsonObject }.filter { it.get("id")?.asString in joined }
                        .forEach { it.addProperty("subscribed", true) }
                }
            }
            .orEmpty()
    }

    private fun content(widget: JsonObject): JsonObject = widget.deepCopy().apply { remove("restricted"); remove("guestsOnly"); remove("lastOrder"); remove("familyInvitation") }

    /** The requester's newest online order that is neither delivered nor cancelled; null for a guest or none. */
    private fun lastOrder(server: StubServer, request: Request): JsonObject? =
        OrderEndpoints.ordersOf(server, server.state.area("orders"), request)?.map { it.asJsonObject }
            ?.filter { it.get("type")?.asString == "ONLINE" && it.get("orderStatus")?.asString !in setOf("DELIVERED", "CANCELLED") }
            ?.maxByOrNull { it.get("placed")?.asString.orEmpty() }
            ?.let { order ->
                JsonObject().apply {
                    OrderEndpoints.shortFields.forEach { f -> order.get(f)?.let { add(f, it) } }
                    // An unpaid order tells the seconds left to pay it, as its status does.
                    OrderEndpoints.statusOf(order).get("secondsToCancel")?.let { add("secondsToCancel", it) }
                }
            }
}
