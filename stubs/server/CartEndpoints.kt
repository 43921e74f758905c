// The stand-in backend's cart endpoints (CartApi): one cart per signed-in phone (a guest's without a session), its
// entries priced from the data file's catalogue ("catalog.products"; an entry of a product's other condition, such as
// "markdown", from that condition's stock in the product's "markdownStocks", apart from the full-price one); each
// answer's totals are summed from the entries' prices and quantities, and delivery costs the data file's
// "cart.deliveryCost" below "cart.freeDeliveryFrom". The owner's bonuses (the profile's balance, a point a rouble) may
// be spent on the goods (cart/bonuses); the order earns the data file's "cart.bonusPercent" of what is paid.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import java.io.StringReader

object CartEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("cart")

        // Sets one entry's quantity (the form field "product": {"code":..,"quantity":..,"condition":..}); 0 takes the entry out.
        server.post("cart/entry") { request ->
            val cart = cartOf(server, area, request)
            val params = request.body?.asJsonObject?.get("product")?.asString?.let(::lenient)?.asJsonObject
                ?: return@post Response.badRequest("Не указан товар")
            val code = params.get("code")?.asString ?: return@post Response.badRequest("Не указан код товара")
            val condition = conditionOf(params.get("condition"))
            val product = product(server, code)?.let { offer(it, condition) ?: return@post Response.notFound("У товара $code нет варианта $condition") }
                ?: return@post Response.notFound("Товар $code не найден")
            val quantity = params.get("quantity")?.asInt?.coerceAtLeast(0) ?: 1
            val old = setQuantity(cart, code, condition, quantity)
            // The product's additional option chosen with it ("option": its code), kept on the entry.
            params.get("option")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.let { option ->
                cart.getAsJsonArray("entries").map { it.asJsonObject }.find { it.get("code").asString == code && conditionOf(it.get("condition")) == condition }?.add("option", option)
            }
            Response.ok(updateResult(cart, product, quantity, quantity - old))
        }

        // Takes out the entries that "products" names ([{"code":..,"condition":..}, ...], else the query's "condition").
        server.delete("cart/entry") { request ->
            val cart = cartOf(server, area, request)
            val codes = (request.query["products"] ?: request.query["stampProducts"])?.let(::lenient)
                ?: return@delete Response.badRequest("Не указаны товары")
            val list = JsonArray()
            (if (codes.isJsonArray) codes.asJsonArray else JsonArray().apply { add(codes) }).forEach { item ->
                val code = item.asJsonObject.get("code").asString
                val condition = conditionOf(item.asJsonObject.get("condition") ?: request.query["condition"]?.let(::JsonPrimitive))
                val product = product(server, code)?.let { offer(it, condition) ?: return@delete Response.notFound("У товара $code нет варианта $condition") }
                    ?: return@delete Response.notFound("Товар $code не найден")
                list.add(updateResult(cart, product, 0, -setQuantity(cart, code, condition, 0)))
            }
            Response.ok(JsonObject().apply { add("cartModificationList", list) })
        }

        // Whether the owner's bonuses can be spent on the cart (GET), or spends them / takes them off (PUT, the query
        // field "apply"); spending with no bonuses to spend is refused with the reason.
        server.get("cart/bonuses") { request -> Response.ok(bonusAvailability(server, cartOf(server, area, request))) }
        server.put("cart/bonuses") { request ->
            val cart = cartOf(server, area, request)
            val apply = request.query["apply"]?.toBoolean() ?: true
            if (apply && spendableBonuses(server, cart) == 0) return@put Response(400, bonusAvailability(server, cart))
            if (apply) cart.addProperty("bonusesApplied", true) else cart.remove("bonusesApplied")
            Response.ok(bonusAvailability(server, cart))
        }

        // Saves one of the cart's order options (the form field "json": {"featureCode":..,"added":..,"optionCode":..}): it is
        // added to the order, with the chosen option of a replacement choice; DELETE takes it out of the order.
        server.post("cart/order-feature/{featureCode}") { request ->
            val cart = cartOf(server, area, request)
            val code = request.path["featureCode"]!!
            val feature = orderFeatures(area, cart).map { it.asJsonObject }.firstOrNull { it.get("featureCode")?.asString == code }
                ?: return@post Response.notFound("Опция заказа $code не найдена")
            val saved = request.body?.asJsonObject?.get("json")?.asString?.let(::lenient)?.asJsonObject
                ?: return@post Response.badRequest("Не указаны данные опции")
            // The products' options ({"code":..,"entries":[{"entryNumber":..,"selected":..}]}, an entry numbered as the cart's
            // answer numbers it): each kept as the products it is chosen for, among those it is offered for ("products"); the
            // option is added to the order while any is chosen.
            feature.getAsJsonArray("additionalOptions")?.let { offered ->
                val products = cartProducts(server, cart)
                for (sent in saved.getAsJsonArray("additionalOptions") ?: JsonArray()) {
                    val option = offered.map { it.asJsonObject }.firstOrNull { it.get("code").asString == sent.asJsonObject.get("code")?.asString }
                        ?: return@post Response.badRequest("Опция ${sent.asJsonObject.get("code")} не найдена")
                    val chosen = option.getAsJsonArray("selected") ?: JsonArray().also { option.add("selected", it) }
                    for (entry in sent.asJsonObject.getAsJsonArray("entries") ?: JsonArray()) {
                        val product = products.getOrNull(entry.asJsonObject.get("entryNumber").asInt)
                            ?.takeIf { code -> option.getAsJsonArray("products").any { it.asString == code } }
                            ?: return@post Response.badRequest("Для опции ${option.get("code")} нет позиции ${entry.asJsonObject.get("entryNumber")}")
                        chosen.remove(JsonPrimitive(product))
                        if (entry.asJsonObject.get("selected").asBoolean) chosen.add(product)
                    }
                }
                saved.addProperty("added", offered.any { it.asJsonObject.getAsJsonArray("selected")?.isEmpty == false })
            }
            feature.addProperty("added", saved.get("added")?.asBoolean ?: true)
            saved.get("optionCode")?.asString?.let { option ->
                if (feature.getAsJsonArray("options")?.none { it.asJsonArray.first().asString == option } == true) return@post Response.badRequest("Варианта $option нет")
                feature.addProperty("optionCode", option)
            }
            // The early delivery time chosen: one of those the option offers (the same instant in any zone's writing).
            saved.get("earlyDeliveryDate")?.asString?.let { date ->
                val at = earlyDeliveryInstant(date) ?: return@post Response.badRequest("Неверная дата $date")
                if (feature.getAsJsonArray("availableEarlyDeliveryDates")?.none { earlyDeliveryInstant(it.asString) == at } != false) return@post Response.badRequest("Ранней доставки на $date нет")
                feature.addProperty("earlyDeliveryDate", date)
            }
            // The comment typed: kept as sent, up to the length the services take.
            saved.get("comment")?.takeUnless { it.isJsonNull }?.asString?.let { comment ->
                if (feature.get("type")?.asString != "COMMENT" || comment.length > 250) return@post Response.badRequest("Комментарий здесь не принимается или слишком длинный")
                feature.addProperty("comment", comment)
            }
            Response.noContent()
        }
        server.delete("cart/order-feature/{featureCode}") { request ->
            val cart = cartOf(server, area, request)
            val code = request.path["featureCode"]!!
            val feature = orderFeatures(area, cart).map { it.asJsonObject }.firstOrNull { it.get("featureCode")?.asString == code }
                ?: return@delete Response.notFound("Опция заказа $code не найдена")
            feature.addProperty("added", false)
            Response.noContent()
        }

        server.put("cart/recalculate") { request -> Response.ok(cartData(server, area, cartOf(server, area, request))) }
        server.get("cart") { request -> Response.ok(cartData(server, area, cartOf(server, area, request))) }

        // Applies a promo code of the data file's "cart.promoCodes" ({"code":..,"percent":..}) to the cart (PATCH), or
        // changes it (PUT, where an empty code takes it off); an unknown code is refused and the cart stays as it was.
        for (method in listOf("PATCH", "PUT")) server.route(method, "cart/promocode") { request ->
            val cart = cartOf(server, area, request)
            val code = promoCodeField(request.body?.asJsonObject?.get("promoCode")?.asString)
            if (code.isNullOrBlank() && method == "PUT") {
                cart.remove("promoCode")
            } else {
                promo(area, code) ?: return@route Response.badRequest("Промокод ${code.orEmpty()} не действует")
                cart.addProperty("promoCode", code)
                // A code's gift ("gift": a product's code) comes into the cart free, once.
                promo(area, code)?.get("gift")?.asString?.takeIf { gift -> cart.getAsJsonArray("entries").none { it.asJsonObject.get("code").asString == gift } }
                    ?.let { gift -> cart.getAsJsonArray("entries").add(JsonObject().apply { addProperty("code", gift); addProperty("quantity", 1); addProperty("gift", true) }) }
            }
            Response.ok(cartData(server, area, cart))
        }

        // Sets the cart's delivery address (the query field "addressdata": a JSON object): the address book's address of
        // its "id" (when the phone has one of that id) with the flat's details and the comment for the courier.
        server.post("cart/address") { request ->
            val cart = cartOf(server, area, request)
            val data = request.query["addressdata"]?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
                ?: return@post Response.badRequest("Нет данных адреса")
            val address = deliveryAddress(server, cart)?.deepCopy() ?: JsonObject()
            data.get("id")?.asString?.takeIf { it.isNotEmpty() }?.let { id ->
                bookOf(server, cart)?.find { it.get("id")?.asString == id }?.let { booked -> fromBook(booked, address) }
            }
            mapOf("apartment" to "apartmentOffice", "entrance" to "porch", "floor" to "floor", "intercom" to "intercom",
                "comment" to "commentToAddress").forEach { (field, name) -> data.get(field)?.let { address.add(name, it) } }
            data.get("privateHouse")?.let { address.add("privateHouse", it) }
            cart.add("deliveryAddress", address)
            Response.noContent()
        }

        // An address not in the address book (CartApi.getDeliveryOptions, body CustomerAddressNetworkData) becomes the cart's
        // delivery address under an id of its own, which the answer carries.
        server.post("occ/api/cart/address/delivery") { request ->
            val cart = cartOf(server, area, request)
            val data = request.body as? JsonObject ?: return@post Response.badRequest("Не указан адрес")
            val address = JsonObject().apply {
                addProperty("id", "${cart.get("code").asString}-${data.get("lat")?.asString}-${data.get("lon")?.asString}")
                add("line1", data.get("formattedAddress"))
                listOf("lat", "lon", "commentToAddress").forEach { name -> data.get(name)?.let { add(name, it) } }
            }
            cart.add("deliveryAddress", address)
            Response.ok(address.deepCopy().apply { add("formattedAddress", data.get("formattedAddress")); add("addressName", data.get("addressName")) })
        }

        // Pick-up at a shop (CartApi.setSpecialOrderAddressByPoint, its nav_id): the cart's address is the shop's.
        server.post("cart/setSpecialOrderAddressByPoint") { request ->
            val navId = request.query["posNavId"].orEmpty()
            val shop = server.state.area("stores").getAsJsonArray("shops")?.map { it.asJsonObject }?.find { it.get("nav_id")?.asString == navId }
                ?: return@post Response.badRequest("Магазин $navId не найден")
            val cart = cartOf(server, area, request)
            cart.addProperty("areaType", "SPECIAL_ORDER_PICKUP")
            cart.add("deliveryAddress", JsonObject().apply {
                addProperty("id", navId); add("line1", shop.get("address")); add("displayName", shop.get("display_name"))
                shop.getAsJsonArray("coordinates")?.let { add("lat", it[0]); add("lon", it[1]) }
            })
            Response.noContent()
        }

        server.delete("cart/clearall") { request ->
            cartOf(server, area, request).add("entries", JsonArray())
            Response.noContent()
        }
    }

    /** The promo code that the form field carries: the app sends its model's text, PromoCodeNetworkData(code=..). */
    private fun promoCodeField(text: String?): String? =
        text?.let { Regex("""code=([^,)]*)""").find(it)?.groupValues?.get(1) ?: it }?.takeIf { it != "null" }

    private fun promo(area: JsonObject, code: String?): JsonObject? =
        area.getAsJsonArray("promoCodes")?.map { it.asJsonObject }?.find { it.get("code").asString.equals(code, ignoreCase = true) }

    /** The caller's cart: {"code": .., "entries": [{"code": .., "quantity": .., "condition": .. (when not full-price)}, ...]}, made empty on first use. */
    fun cartOf(server: StubServer, area: JsonObject, request: Request): JsonObject {
        val carts = area.getAsJsonObject("carts") ?: JsonObject().also { area.add("carts", it) }
        val owner = AuthEndpoints.phoneOf(server, request) ?: "guest"
        return (carts.getAsJsonObject(owner) ?: JsonObject().apply {
            addProperty("code", "C${carts.size() + 1}")
            add("entries", JsonArray())
            carts.add(owner, this)
        }).apply { addProperty("owner", owner) }
    }

    /** A date of an early delivery option, as the app's services write it, or null when it is none. */
    private fun earlyDeliveryInstant(date: String): Long? =
        runCatching { java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).parse(date)?.time }.getOrNull()

    /** The cart's order options: the data file's "cart.orderFeatures", copied into the cart at its first use. */
    fun orderFeatures(area: JsonObject, cart: JsonObject): JsonArray =
        cart.getAsJsonArray("garreVik") ?: (area.getAsJsonArray("orderFeatures")?.deepCopy() ?: JsonArray()).also { cart.add("garreVik", it) }

    /** The codes of the cart's entries that the catalogue sells, in the entries' order (the answer's entry numbers). */
    private fun cartProducts(server: StubServer, cart: JsonObject): List<String> =
        cart.getAsJsonArray("entries").map { it.asJsonObject.get("code").asString }.filter { product(server, it) != null }

    /** [feature], if it is the products' options, with each option's entries: the cart's products it is offered for. */
    private fun withEntries(feature: JsonObject, products: List<JsonObject>) = feature.apply {
        getAsJsonArray("additionalOptions")?.map { it.asJsonObject }?.forEach { option ->
            val offered = option.getAsJsonArray("products").map { it.asString }
            val chosen = option.getAsJsonArray("selected")?.map { it.asString }.orEmpty()
            option.add("entries", JsonArray().apply {
                products.forEachIndexed { number, product ->
                    val code = product.get("code").asString
                    if (code in offered) add(JsonObject().apply {
                        addProperty("entryNumber", number); addProperty("selected", code in chosen); add("product", product.deepCopy())
                    })
                }
            })
        }
    }

    /** The cart owner's address book (AddressEndpoints); none for a guest. */
    private fun bookOf(server: StubServer, cart: JsonObject): List<JsonObject>? =
        server.state.area("address").getAsJsonObject("users")?.getAsJsonArray(cart.get("owner")?.asString ?: "")
            ?.map { it.asJsonObject }

    /** An address book entry's place (its id, line and coordinates) written into [address]. */
    private fun fromBook(booked: JsonObject, address: JsonObject) {
        address.add("id", booked.get("id"))
        address.addProperty("line1", (booked.get("line1") ?: booked.get("formattedAddress"))?.asString)
        listOf("lat", "lon", "apartmentOffice", "porch", "floor", "intercom", "privateHouse", "commentToAddress")
            .forEach { name -> booked.get(name)?.let { address.add(name, it) } }
    }

    /** The cart's delivery address: the one set for it, else the owner's default address, else none. */
    fun deliveryAddress(server: StubServer, cart: JsonObject): JsonObject? {
        cart.getAsJsonObject("deliveryAddress")?.let { return it }
        val booked = bookOf(server, cart)?.let { book -> book.find { it.get("defaultAddress")?.asBoolean == true } ?: book.firstOrNull() }
            ?: return null
        return JsonObject().also { fromBook(booked, it) }
    }

    private fun product(server: StubServer, code: String): JsonObject? =
        server.state.area("catalog").getAsJsonArray("products")?.map { it.asJsonObject }?.find { it.get("code").asString == code }

    /** An entry's condition as the app writes it: none when it is missing or null. */
    private fun conditionOf(value: JsonElement?): String? = value?.takeIf { !it.isJsonNull }?.asString?.takeIf { it != "null" }

    /** [product] in [condition] as the catalogue answers it: its own condition's price and stock; none when it has no such stock. */
    private fun offer(product: JsonObject, condition: String?): JsonObject? = if (condition == null) product else
        CatalogEndpoints.markdownStock(product, condition)?.let { stock -> product.deepCopy().apply { addProperty("condition", condition); add("price", stock.get("price")); add("stockData", stock.deepCopy()) } }

    /** Sets the quantity of [code] in [condition], keeping the entries' order; the answer is the quantity it had. */
    private fun setQuantity(cart: JsonObject, code: String, condition: String?, quantity: Int): Int {
        val entries = cart.getAsJsonArray("entries")
        val entry = entries.map { it.asJsonObject }.find { it.get("code").asString == code && conditionOf(it.get("condition")) == condition }
        val old = entry?.get("quantity")?.asInt ?: 0
        when {
            quantity == 0 -> entry?.let { entries.remove(it) }
            entry != null -> entry.addProperty("quantity", quantity)
            else -> entries.add(JsonObject().apply { addProperty("code", code); addProperty("quantity", quantity); condition?.let { addProperty("condition", it) } })
        }
        return old
    }

    private fun updateResult(cart: JsonObject, product: JsonObject, quantity: Int, difference: Int) = JsonObject().apply {
        addProperty("cartCode", cart.get("code").asString)
        add("entry", entry(product, quantity))
        addProperty("quantity", quantity)
        addProperty("quantityAdded", difference)
        addProperty("statusCode", "success")
    }

    private fun entry(product: JsonObject, quantity: Int) = JsonObject().apply {
        addProperty("quantity", quantity)
        product.get("isGift")?.let { add("isGift", it) }
        add("product", product.deepCopy().apply { addProperty("inCartQuantity", quantity) })
        add("totalPrice", price(priceOf(product) * quantity))
    }

    /** The owner's profile (ProfileEndpoints), where the bonus balance is kept; none for a guest. */
    fun ownerProfile(server: StubServer, cart: JsonObject): JsonObject? =
        server.state.area("profile").getAsJsonObject("users")?.getAsJsonObject(cart.get("owner")?.asString ?: "")

    private fun balanceOf(profile: JsonObject?) = profile?.getAsJsonObject("points")?.get("bonusAmount")?.asInt ?: 0

    /** The points that can be spent on [goods] roubles of goods: the whole balance, at most the goods' whole roubles. */
    private fun spendable(server: StubServer, cart: JsonObject, goods: Double) =
        minOf(balanceOf(ownerProfile(server, cart)), goods.toInt()).coerceAtLeast(0)

    private fun spendableBonuses(server: StubServer, cart: JsonObject): Int {
        val data = cartData(server, server.state.area("cart"), cart.deepCopy().apply { remove("bonusesApplied") })
        return spendable(server, cart, data.getAsJsonObject("totalPrice").get("price").asDouble - data.getAsJsonObject("deliveryCost").get("price").asDouble)
    }

    private fun bonusAvailability(server: StubServer, cart: JsonObject) = JsonObject().apply {
        val applied = cart.get("bonusesApplied")?.asBoolean == true
        val sum = if (applied) cartData(server, server.state.area("cart"), cart).get("bonusForOrder").asInt else spendableBonuses(server, cart)
        addProperty("isApplied", applied)
        addProperty("bonusSum", sum)
        addProperty("canBeApplied", !applied && sum > 0)
        add("errorsData", JsonObject().apply {
            if (!applied && sum == 0) {
                addProperty("errorHeader", "Нет бонусов для списания")
                addProperty("errorBody", "На карте нет бонусов, чтобы оплатить ими этот заказ")
                addProperty("errorCode", "NO_BONUSES")
            }
        })
    }

    /** The whole cart with its totals: the entries' sum, what their old prices save, and the delivery. */
    fun cartData(server: StubServer, area: JsonObject, cart: JsonObject) = JsonObject().apply {
        val lines = cart.getAsJsonArray("entries").map { it.asJsonObject }.mapNotNull { e ->
            product(server, e.get("code").asString)?.let { offer(it, conditionOf(e.get("condition"))) }?.let { p ->
                (if (e.get("gift")?.asBoolean == true) p.deepCopy().apply { add("price", price(0.0)); addProperty("isGift", true) } else p) to e.get("quantity").asInt
            }
        }
        val subTotal = lines.sumOf { (p, q) -> priceOf(p) * q }
        val discount = lines.sumOf { (p, q) -> ((oldPriceOf(p) ?: priceOf(p)) - priceOf(p)).coerceAtLeast(0.0) * q }
        val free = area.get("freeDeliveryFrom")?.asDouble ?: Double.MAX_VALUE
        val delivery = if (lines.isEmpty() || subTotal >= free) 0.0 else area.get("deliveryCost")?.asDouble ?: 0.0
        val promo = promo(area, cart.get("promoCode")?.asString)
        val promoDiscount = Math.round(subTotal * (promo?.get("percent")?.asDouble ?: 0.0)) / 100.0
        addProperty("code", cart.get("code").asString)
        add("entries", JsonArray().apply { lines.forEach { (p, q) -> add(entry(p, q)) } })
        add("stampEntries", JsonArray())
        add("garreVik", orderFeatures(area, cart).deepCopy().onEach { withEntries(it.asJsonObject, lines.map { (p, _) -> p }) })
        add("subTotal", price(subTotal))
        add("totalDiscounts", price(discount + promoDiscount))
        add("totalPriceWithoutDiscount", price(subTotal + discount))
        add("deliveryCost", price(delivery))
        // The bonuses spent (a point a rouble of the goods after the promo code) come off the total.
        val spent = if (cart.get("bonusesApplied")?.asBoolean == true) spendable(server, cart, subTotal - promoDiscount) else 0
        val total = subTotal - promoDiscount - spent + delivery
        add("totalPrice", price(total))
        addProperty("bonusForOrder", spent)
        addProperty("roublesAmountForBonuses", spent.toDouble())
        addProperty("totalBonusAmount", balanceOf(ownerProfile(server, cart)))
        // What the order earns: the data file's percent of the goods paid in money.
        area.get("bonusPercent")?.asDouble?.takeIf { lines.isNotEmpty() }?.let { percent ->
            add("calculatedBonusInfoForOrder", JsonObject().apply {
                addProperty("calculatedAmount", ((subTotal - promoDiscount - spent) * percent / 100).toLong())
                addProperty("hintForBonus", "Бонусы придут на карту после получения заказа")
            })
        }
        promo?.let { add("promoCode", JsonObject().apply { add("code", it.get("code")) }) }
        val owner = cart.get("owner")?.asString?.takeIf { it != "guest" }
        deliveryAddress(server, cart)?.let { add("deliveryAddress", it.deepCopy().apply { addProperty("phone", owner.orEmpty()) }) }
        owner?.let { add("customer", JsonObject().apply { addProperty("phone", it) }) }
        // The delivery slot chosen for the cart (TimeslotEndpoints' "timeslot"): a time slot delivery.
        listOf("areaType", "timeslotDeliveryStartDate", "timeslotDeliveryDateEnd", "warehouseId").forEach { name -> cart.get(name)?.let { add(name, it) } }
    }

    private fun priceOf(product: JsonObject): Double = product.getAsJsonObject("price").get("price").asDouble

    private fun oldPriceOf(product: JsonObject): Double? =
        product.getAsJsonObject("price").get("oldPrice")?.takeIf { !it.isJsonNull }?.asDouble

    private fun price(value: Double) = JsonObject().apply { addProperty("price", Math.round(value * 100) / 100.0) }

    /** The app writes these parameters by hand (numbers and null unquoted, "<null>" for no option): read them leniently. */
    private fun lenient(text: String): JsonElement = JsonParser.parseReader(JsonReader(StringReader(text)).apply { isLenient = true })
}
