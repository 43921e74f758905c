// The stand-in backend's payments (PaymentApi): the methods offered for a placed, unpaid order (the data file's
// "payment.methods", a pick-up-only one only for a pick-up order), the bearer's saved cards ("payment.cards" by phone,
// none at first) and paying, which is declined unless a test's own call set "payment.approve" (then the order is paid).
// A method paid in the app ("inApp": SberPay, whose SDK pays) is answered with the bank invoice to pay (its order is paid once
// the bank paid the invoice: settleBankInvoices), one paid on its bank's page ("page": SBP) with that page's address; the order stays unpaid.
// avpay/paymentMethods offers the same methods for the cart at checkout (no "orderCode"), pick-up-only ones for a pick-up cart.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object PaymentEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("payment")
        val orders = server.state.area("orders")

        server.get("orders/{code}/paymentMethods") { request ->
            val order = unpaidOrder(server, orders, request) ?: return@get Response.badRequest("Неоплаченный заказ ${request.path["code"]} не найден")
            Response.ok(methods(area, order.get("deliveryType")?.asString == "PICKUP"))
        }
        server.get("avpay/paymentMethods") { request ->
            request.query["orderCode"]?.let { code ->
                val order = unpaidOrder(server, orders, request, code) ?: return@get Response.badRequest("Неоплаченный заказ $code не найден")
                return@get Response.ok(methods(area, order.get("deliveryType")?.asString == "PICKUP"))
            }
            val cartArea = server.state.area("cart")
            val cart = CartEndpoints.cartOf(server, cartArea, request)
            Response.ok(methods(area, CartEndpoints.cartData(server, cartArea, cart).get("areaType")?.asString == "SPECIAL_ORDER_PICKUP"))
        }
        server.get("payment/tokens") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            Response.ok(area.getAsJsonObject("cards")?.getAsJsonArray(phone) ?: JsonArray())
        }
        server.post("orders/{code}/pay") { request ->
            val order = unpaidOrder(server, orders, request) ?: return@post Response.badRequest("Неоплаченный заказ ${request.path["code"]} не найден")
            val method = area.getAsJsonArray("methods")?.map { it.asJsonObject }?.firstOrNull { it.get("paymentCode")?.asString == request.query["paymentCode"] }
            if (method?.get("inApp")?.asBoolean == true) {
                val code = order.get("code").asString
                order.addProperty("bankInvoiceId", "invoice-$code")
                order.add("invoiceMethod", method.get("paymentCode"))
                return@post Response.ok(JsonObject().apply {
                    addProperty("orderCode", code)
                    add("additional_fields", JsonArray().apply {
                        listOf("bankInvoiceId" to "invoice-$code", "orderNumber" to code).forEach { (key, value) ->
                            add(JsonObject().apply { addProperty("key", key); addProperty("value", value) })
                        }
                    })
                })
            }
            // A method paid on the bank's page ("page") is answered with that page for the order; the order stays unpaid.
            method?.get("page")?.asString?.let { page ->
                val code = order.get("code").asString
                return@post Response.ok(JsonObject().apply {
                    addProperty("orderCode", code)
                    add("url", JsonObject().apply { addProperty("url", "$page/$code"); addProperty("redirectUrl", "$page/$code/done"); addProperty("redirectErrorUrl", "$page/$code/error") })
                })
            }
            if (area.get("approve")?.asBoolean != true) return@post Response(402, StubServer.error("Платёж отклонён"))
            order.add("paymentStatus", JsonObject().apply { addProperty("code", "PAID"); addProperty("type", "CONFIRMED") })
            // The method and the saved card ("paymentId") that paid.
            request.query["paymentCode"]?.let { order.addProperty("paidWith", it) }
            request.query["paymentId"]?.let { order.addProperty("paidWithCard", it) }
            Response.ok(JsonObject().apply { add("orderCode", order.get("code")) })
        }
    }

    /**
     * The bank's word on the orders' SberPay invoices (the SDK stand-in keeps the invoices the bank paid): an order whose
     * invoice the bank paid is paid with its method, as one paid by an approved card is.
     */
    fun settleBankInvoices(orders: JsonArray) = orders.map { it.asJsonObject }
        .filter { !it.has("paidWith") && it.get("bankInvoiceId")?.asString in spay.sdk.SPaySdkApp.getInstance().paidInvoices }
        .forEach { order ->
            order.add("paymentStatus", JsonObject().apply { addProperty("code", "PAID"); addProperty("type", "CONFIRMED") })
            order.add("paidWith", order.get("invoiceMethod"))
        }

    /** The data file's methods (its "pick-up only" ones only for a pick-up order or cart). */
    private fun methods(area: JsonObject, pickup: Boolean) = JsonArray().apply {
        area.getAsJsonArray("methods")?.map { it.asJsonObject }
            ?.filter { pickup || it.get("pickupOnly")?.asBoolean != true }
            ?.forEach { m -> add(JsonObject().apply { listOf("paymentCode", "name", "type_id").forEach { f -> m.get(f)?.let { add(f, it) } } }) }
    }

    private fun unpaidOrder(server: StubServer, orders: JsonObject, request: Request, code: String? = request.path["code"]): JsonObject? =
        OrderEndpoints.ordersOf(server, orders, request)?.map { it.asJsonObject }
            ?.firstOrNull { it.get("code")?.asString == code && OrderEndpoints.statusOf(it).has("statusDetail") }
}
