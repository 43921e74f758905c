// The stand-in backend's checkout: placing the signed-in phone's cart as an order (OrderApi.placeOrder). The order joins
// the phone's order history (OrderEndpoints) as a new, unpaid online order made from the cart's entries and total (after
// its promo code), with the cart's delivery address (its line; its flat details and comment beside) and payment method, and the cart is
// emptied, the bonuses spent on it taken from the owner's balance; an empty cart or a guest is refused (the reason in
// "name", the field the app's error mapping shows). checkout/updatepaymentmethod chooses the cart's payment method.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object CheckoutEndpoints : Area {
    override fun register(server: StubServer) {
        // Chooses the cart's payment method (the query field "paymentCode"; none leaves it to be chosen for the order).
        server.post("checkout/updatepaymentmethod") { request ->
            val cart = CartEndpoints.cartOf(server, server.state.area("cart"), request)
            request.query["paymentCode"]?.let { cart.addProperty("paymentCode", it) } ?: cart.remove("paymentCode")
            Response.noContent()
        }

        server.post("checkout/placeOrder") { request ->
            val orders = OrderEndpoints.ordersOf(server, server.state.area("orders"), request)
                ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val cartArea = server.state.area("cart")
            val cart = CartEndpoints.cartOf(server, cartArea, request)
            val data = CartEndpoints.cartData(server, cartArea, cart)
            val entries = data.getAsJsonArray("entries")
            if (entries.size() == 0) return@post Response.badRequest("Корзина пуста")
            val id = (orders.mapNotNull { it.asJsonObject.get("id")?.asString?.toIntOrNull() }.maxOrNull() ?: 1000) + 1
            val order = JsonObject().apply {
                addProperty("id", id.toString())
                addProperty("code", "A-$id")
                addProperty("type", "ONLINE")
                addProperty("orderSum", data.getAsJsonObject("totalPrice").get("price").asDouble)
                // Its summary's goods (before discounts), discounts and delivery, as the cart summed them.
                for (sum in listOf("totalPriceWithoutDiscount", "totalDiscounts", "deliveryCost")) addProperty(sum, data.getAsJsonObject(sum).get("price").asDouble)
                val placed = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
                addProperty("placed", placed)
                // The cart's delivery slot (the order's own time when it has none): the history reads both of its ends.
                addProperty("timeslotDeliveryStartDate", data.get("timeslotDeliveryStartDate")?.asString ?: placed)
                addProperty("timeslotDeliveryDateEnd", data.get("timeslotDeliveryDateEnd")?.asString ?: placed)
                addProperty("orderStatus", "CREATED")
                addProperty("deliveryType", "DELIVERY_ON_TIME")
                addProperty("productsCount", entries.size())
                add("paymentStatus", JsonObject().apply { addProperty("code", "NOT_PAID"); addProperty("type", "NOT_PAID") })
                // The cart's delivery address (its line, as the history and the status read it; the whole address with the
                // flat's details and the comment beside it), its payment method and promo code.
                data.getAsJsonObject("deliveryAddress")?.let { addProperty("deliveryAddress", it.get("line1")?.asString); add("deliveryAddressDetails", it) }
                cart.get("paymentCode")?.let { add("paymentCode", it) }
                data.getAsJsonObject("promoCode")?.let { add("promoCode", it.get("code")) }
                // The order options added to the cart go with the order.
                add("orderFeatures", JsonArray().apply { data.getAsJsonArray("garreVik").filter { it.asJsonObject.get("added")?.asBoolean == true }.forEach { add(it) } })
                add("payments", JsonArray())
                add("entries", JsonArray().apply {
                    entries.map { it.asJsonObject }.forEach { e ->
                        val product = e.getAsJsonObject("product")
                        add(JsonObject().apply {
                            add("product", JsonObject().apply { add("code", product.get("code")); add("name", product.get("name")) })
                            add("quantity", e.get("quantity"))
                            add("totalPrice", JsonObject().apply { add("value", e.getAsJsonObject("totalPrice").get("price")) })
                        })
                    }
                })
            }
            orders.add(order)
            data.get("bonusForOrder")?.asInt?.takeIf { it > 0 }?.let { spent ->
                val points = CartEndpoints.ownerProfile(server, cart)?.getAsJsonObject("points")
                points?.addProperty("bonusAmount", (points.get("bonusAmount")?.asInt ?: 0) - spent)
            }
            cart.remove("bonusesApplied")
            cart.add("entries", JsonArray())
            cart.remove("promoCode")
            cart.remove("paymentCode")
            Response.ok(JsonObject().apply { addProperty("code", "A-$id") })
        }
    }
}
