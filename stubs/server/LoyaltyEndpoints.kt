// The stand-in backend's loyalty endpoints (LoyaltyApi, CardsApi): the loyalty tab's feed and an object's details
// from the data file, the offers the signed-in user has joined, the signed-in user's loyalty card and bonus balance (the balance kept in the profile), and the
// user's bonus and stamp history of a period (TransactionHistoryApi), and a joined roulette's attempts bought with points (RouletteApi).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object LoyaltyEndpoints : Area {
    override fun register(server: StubServer) {
        val area = server.state.area("loyalty")
        val profiles = server.state.area("profile")

        // The loyalty tab's blocks (each with its loyalty objects) of one tab (all when no type is asked), restricted ones only when confirmed.
        server.get("v3/loyalty/feed") { request ->
            val type = request.query["type"].orEmpty()
            val confirmed = request.query["confirmToGetRestrictedContent"]?.toBoolean() ?: false
            Response.ok(JsonArray().apply {
                area.getAsJsonArray("feed")?.map { it.asJsonObject }
                    ?.filter { confirmed || it.get("restricted")?.asBoolean != true }
                    ?.filter { type.isEmpty() || it.getAsJsonArray("tabs")?.any { tab -> tab.asString == type } != false }
                    ?.sortedBy { it.get("order")?.asInt ?: 0 }
                    ?.forEach { add(it.deepCopy().apply { remove("restricted"); remove("tabs") }) }
            })
        }

        // The offers the signed-in user has joined (the offers blocks' objects whose ids the profile keeps), marked joined; restricted ones only when confirmed.
        server.get("loyalty/subscriptions") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val joined = profile.getAsJsonArray("subscriptions")?.map { it.asString }.orEmpty()
            val confirmed = request.query["confirmToGetRestrictedContent"]?.toBoolean() ?: false
            Response.ok(JsonArray().apply {
                area.getAsJsonArray("feed")?.map { it.asJsonObject }
                    ?.filter { it.get("loyaltyType")?.asString == "WIDGET_OFFERS" && (confirmed || it.get("restricted")?.asBoolean != true) }
                    ?.flatMap { block -> block.getAsJsonArray("loyaltyObjectsList")?.map { it.asJsonObject }.orEmpty() }
                    ?.filter { it.get("id")?.asString in joined }
                    ?.forEach { add(it.deepCopy().apply { addProperty("subscribed", true) }) }
            })
        }

        // An object's details; one the signed-in user has joined reads as joined, with what joining opens ("joined": e.g. a roulette's game).
        server.get("v4/loyalty/feed/{id}") { request ->
            val id = request.path.getValue("id")
            val profile = ProfileEndpoints.profileOf(server, profiles, request)
            val joined = profile?.getAsJsonArray("subscriptions")?.any { it.asString == id } == true
            area.getAsJsonObject("details")?.getAsJsonObject(id)?.let { details ->
                Response.ok(details.deepCopy().apply {
                    val opened = remove("joined")?.asJsonObject
                    // Joining is not open to a guest: the app offers the sign-in in its place.
                    if (profile == null) getAsJsonObject("content")?.takeIf { it.has("isSubscriptionAvailable") }?.addProperty("isSubscriptionAvailable", false)
                    if (joined) {
                        addProperty("subscribed", true)
                        val content = getAsJsonObject("content")
                        opened?.entrySet()?.forEach { (key, value) -> content.add(key, value) }
                        val chosen = profile.getAsJsonObject("hybridParts")?.getAsJsonArray(id)?.map { it.asString }.orEmpty()
                        content.getAsJsonArray("parts")?.forEach { part -> part.asJsonObject.let { it.addProperty("subscribed", it.get("id").asString in chosen) } }
                        // A roulette's bought attempts add to its game's, its spins take from them; more can be bought while the
                        // points cover the price; with none left the game waits for a purchase (BUYTRY) or for the next day (NOTRY).
                        content.get("buyBonusAmount")?.asInt?.let { price ->
                            content.addProperty("isAttemptsPurchaseAvailable", bonusOf(profile) >= price)
                        }
                        content.getAsJsonObject("game")?.let { game ->
                            val left = attemptsLeft(game, profile, id)
                            game.addProperty("currentAttempts", left)
                            if (left <= 0) game.addProperty("gameState", if (content.get("isAttemptsPurchaseAvailable")?.asBoolean == true) "BUYTRY" else "NOTRY")
                        }
                    }
                })
            } ?: Response.notFound("Акция $id не найдена")
        }

        // Buying a joined roulette's attempt (RouletteApi): its price in points is taken from the balance, the attempt kept in the profile.
        server.post("game/roulette/{id}/buy/attempts") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val id = request.path.getValue("id")
            if (profile.getAsJsonArray("subscriptions")?.any { it.asString == id } != true) return@post Response(400, StubServer.error("Вы не участвуете в акции $id"))
            val price = area.getAsJsonObject("details")?.getAsJsonObject(id)?.getAsJsonObject("joined")?.get("buyBonusAmount")?.asInt
                ?: return@post Response(400, StubServer.error("Попытки в акции $id не продаются"))
            val balance = bonusOf(profile)
            if (balance < price) return@post Response(400, StubServer.error("Недостаточно бонусов"))
            profile.getAsJsonObject("points").addProperty("bonusAmount", balance - price)
            val bought = profile.getAsJsonObject("rouletteAttempts") ?: JsonObject().also { profile.add("rouletteAttempts", it) }
            bought.addProperty(id, (bought.get(id)?.asInt ?: 0) + 1)
            Response.ok(JsonObject().apply { addProperty("message", "Попытка в акции $id куплена") })
        }

        // A joined roulette's spin (RouletteApi.getRoulette): one of its attempts is spent on one of its wheel's prizes, drawn at random.
        server.post("game/roulette/{id}") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val id = request.path.getValue("id")
            if (profile.getAsJsonArray("subscriptions")?.any { it.asString == id } != true) return@post Response(400, StubServer.error("Вы не участвуете в акции $id"))
            val details = area.getAsJsonObject("details")?.getAsJsonObject(id) ?: return@post Response.notFound("Акция $id не найдена")
            val game = details.getAsJsonObject("joined")?.getAsJsonObject("game") ?: return@post Response(400, StubServer.error("В акции $id нет игры"))
            val left = attemptsLeft(game, profile, id)
            if (left <= 0) return@post Response(400, StubServer.error("В акции $id не осталось попыток"))
            val prizes = details.getAsJsonObject("joined")?.getAsJsonObject("successes")?.getAsJsonArray("prizes")
            if (prizes == null || prizes.size() == 0) return@post Response(400, StubServer.error("В акции $id нет призов"))
            val spins = profile.getAsJsonObject("rouletteSpins") ?: JsonObject().also { profile.add("rouletteSpins", it) }
            spins.addProperty(id, (spins.get(id)?.asInt ?: 0) + 1)
            Response.ok(JsonObject().apply {
                add("prize", prizes.get(kotlin.random.Random.nextInt(prizes.size())).deepCopy())
                val price = details.getAsJsonObject("joined")?.get("buyBonusAmount")?.asInt
                addProperty("state", when { left > 1 -> "ACTIVE"; price != null && bonusOf(profile) >= price -> "BUYTRY"; else -> "NOTRY" })
            })
        }

        // Joining a loyalty object (a roulette, a punch card, a hybrid offer with its chosen parts, ...): kept in the signed-in user's profile.
        server.put("loyalty/feed/subscribe") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@put Response(401, StubServer.error("Пользователь не авторизован"))
            val id = request.body?.asJsonObject?.get("promotionId")?.asString.orEmpty()
            if (area.getAsJsonObject("details")?.has(id) != true) return@put Response.notFound("Акция $id не найдена")
            val joined = profile.getAsJsonArray("subscriptions") ?: JsonArray().also { profile.add("subscriptions", it) }
            if (joined.none { it.asString == id }) joined.add(id)
            // A hybrid offer's chosen parts are kept beside it (the parts its details then read as joined).
            val parts = profile.getAsJsonObject("hybridParts") ?: JsonObject().also { profile.add("hybridParts", it) }
            request.body?.asJsonObject?.get("hybridIdList")?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.let { parts.add(id, it.deepCopy()) }
            Response.ok(JsonObject().apply { addProperty("message", "Вы участвуете в акции $id") })
        }

        // The user's levels (v2/profile/level) by the bonus balance kept in the profile: the levels reached are completed, the
        // highest of them current (with its progress to the next one), the others not yet reached.
        server.get("v2/profile/level") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val points = profile.getAsJsonObject("points")?.get("bonusAmount")?.asInt ?: 0
            val levels = area.getAsJsonArray("levels")?.map { it.asJsonObject }.orEmpty().sortedBy { it.get("threshold").asInt }
            val current = levels.indexOfLast { it.get("threshold").asInt <= points }
            Response.ok(JsonObject().apply {
                add("levels", JsonArray().apply {
                    levels.forEachIndexed { index, level ->
                        add(JsonObject().apply {
                            add("title", level.get("title"))
                            add("name", level.get("name"))
                            add("color", level.get("color"))
                            addProperty("status", when { index < current -> "COMPLETED"; index == current -> "CURRENT"; else -> "UNARCHIVED" })
                            levels.getOrNull(index + 1)?.takeIf { index == current }?.let { next ->
                                add("progress", JsonObject().apply {
                                    addProperty("current", points)
                                    addProperty("total", next.get("threshold").asInt)
                                })
                            }
                        })
                    }
                })
            })
        }

        // The privileges of each level (profile/privilege): one entry a level (catalogTier), in the levels' order, with the user's
        // level (memberTier, by the bonus balance as above) and the level's privileges from the data file, those of the levels
        // reached subscribed (active).
        server.get("profile/privilege") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val points = profile.getAsJsonObject("points")?.get("bonusAmount")?.asInt ?: 0
            val levels = area.getAsJsonArray("levels")?.map { it.asJsonObject }.orEmpty().sortedBy { it.get("threshold").asInt }
            val current = levels.indexOfLast { it.get("threshold").asInt <= points }
            Response.ok(JsonArray().apply {
                levels.forEachIndexed { index, level ->
                    add(JsonObject().apply {
                        addProperty("memberTier", levels.getOrNull(current)?.get("name")?.asString.orEmpty())
                        add("catalogTier", level.get("name"))
                        add("currentPrivilege", JsonArray().apply {
                            level.getAsJsonArray("privileges")?.forEach { privilege ->
                                add(privilege.deepCopy().asJsonObject.apply { addProperty("subscribed", index <= current) })
                            }
                        })
                    })
                }
            })
        }

        // A level's privilege (v4/profile/privilege/{id}) as a loyalty object's details: its heading, tag and icon from the
        // data file, its level's name above the heading, joined (subscribed) once the signed-in user reached that level.
        server.get("v4/profile/privilege/{id}") { request ->
            val id = request.path.getValue("id")
            val levels = area.getAsJsonArray("levels")?.map { it.asJsonObject }.orEmpty().sortedBy { it.get("threshold").asInt }
            val index = levels.indexOfFirst { level -> level.getAsJsonArray("privileges")?.any { it.asJsonObject.get("id")?.asString == id } == true }
            if (index < 0) return@get Response.notFound("no privilege $id")
            val privilege = levels[index].getAsJsonArray("privileges").map { it.asJsonObject }.first { it.get("id").asString == id }
            val points = ProfileEndpoints.profileOf(server, profiles, request)?.let { bonusOf(it) }
            Response.ok(JsonObject().apply {
                addProperty("id", id)
                addProperty("loyaltyType", "PRIVILEGE")
                addProperty("subscribed", points != null && levels.indexOfLast { it.get("threshold").asInt <= points } >= index)
                add("content", privilege.getAsJsonObject("content").deepCopy().apply {
                    remove("headingDescription")?.asJsonObject?.get("text")?.let { add("header", it) }
                    add("textAboveHeader", levels[index].get("name"))
                })
            })
        }

        // The user's cards: the shop's card made for the phone at its first use; with the bonus balance when asked.
        server.get("profile/cards") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val profile = ProfileEndpoints.profileOf(server, profiles, request)!!
            val cards = cardsOf(area, profile, phone)
            Response.ok(JsonObject().apply {
                add("cards", MainCardEndpoints.withMainCard(profile, FamilyEndpoints.withFamily(server, phone, cards)))
                if (request.query["withBonus"]?.toBoolean() == true) {
                    addProperty("bonusPoints", MainCardEndpoints.pointsOf(server, phone, profile)?.get("bonusAmount")?.asInt ?: 0)
                }
                add("person", JsonObject().apply {
                    add("firstName", profile.get("firstName"))
                    add("middleName", profile.get("middleName"))
                })
            })
        }

        // The bonus and stamp history of a period (TransactionHistoryApi): the user's transactions dated within
        // [startDate, endDate), made at the user's first ask from the data file's ones (each dated daysAgo before then);
        // the bonuses' amount is the balance kept in the profile, the period's accrued and redeemed sums are computed;
        // no stamps block for a user with no stamp transactions (not in a stamps promotion).
        server.get("v1/transactions/history") { request ->
            val profile = ProfileEndpoints.profileOf(server, profiles, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
            val stamp = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US)
            val start = request.query["startDate"]?.let(day::parse) ?: return@get Response(400, StubServer.error("Не указана дата начала"))
            val end = request.query["endDate"]?.let(day::parse) ?: return@get Response(400, StubServer.error("Не указана дата окончания"))
            val all = profile.getAsJsonArray("transactions") ?: JsonArray().apply {
                val now = System.currentTimeMillis()
                area.getAsJsonArray("transactions")?.forEach { seed ->
                    add(seed.asJsonObject.deepCopy().apply {
                        addProperty("dateOperation", stamp.format(java.util.Date(now - remove("daysAgo").asLong * 86_400_000L)))
                    })
                }
                profile.add("transactions", this)
            }
            fun block(kind: String, amount: Number): JsonObject? {
                val mine = all.map { it.asJsonObject }.filter { it.get("kind").asString == kind }
                if (kind == "stamp" && mine.isEmpty()) return null
                val inPeriod = mine.filter { stamp.parse(it.get("dateOperation").asString).let { d -> !d.before(start) && d.before(end) } }
                fun sum(type: String) = inPeriod.filter { it.get("type").asString == type }.sumOf { it.get("amount").asDouble }
                return JsonObject().apply {
                    addProperty("amount", amount)
                    addProperty("amountAccrual", sum("ACCRUAL") + sum("CUSTOM"))
                    addProperty("amountRedemption", sum("REDEMPTION"))
                    add("items", JsonArray().apply { inPeriod.forEach { add(it.deepCopy().apply { remove("kind") }) } })
                }
            }
            val points = profile.getAsJsonObject("points")
            Response.ok(JsonObject().apply {
                addProperty("startDate", stamp.format(start))
                addProperty("endDate", stamp.format(end))
                addProperty("familyClient", false)
                add("bonuses", block("bonus", points?.get("bonusAmount")?.asInt ?: 0))
                block("stamp", points?.get("stampAmount")?.asDouble ?: 0.0)?.let { add("stamps", it) }
            })
        }

        // The conditions of a conversion between the shop's bonuses and a partner's miles (the data file's rate, least
        // amount and step of the asked direction); a direction the data file has no conditions for is refused.
        server.get("profile/cards/exchange/info") { request ->
            AuthEndpoints.phoneOf(server, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val type = request.query["conversionType"].orEmpty()
            val conditions = area.getAsJsonObject("exchange")?.getAsJsonObject(type)
                ?: return@get Response.badRequest("Нет условий обмена для $type")
            Response.ok(conditions.deepCopy().apply {
                val text = remove("description")
                add("description", JsonObject().apply { add("text", text); addProperty("format", "HTML") })
            })
        }

        // A card of the user's linked to the phone's wallet (Android Pay); a card the user lacks is refused.
        server.post("profile/cards/wallet") { request ->
            AuthEndpoints.phoneOf(server, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val body = request.body?.asJsonObject ?: return@post Response(400, StubServer.error("Нет данных запроса"))
            val card = ProfileEndpoints.profileOf(server, profiles, request)!!.getAsJsonArray("cards")
                ?.firstOrNull { it.asJsonObject.get("cardNumber")?.asString == body.get("cardNumber")?.asString }
                ?: return@post Response(404, StubServer.error("Карта не найдена"))
            card.asJsonObject.add("linkedToAndroidPay", body.get("linkeToAndroidPay"))
            Response.ok(JsonObject())
        }

        // A partner program's info for adding its card (the data file's `partners`): its site, support phone and privileges.
        server.get("profile/cards/init") { request ->
            AuthEndpoints.phoneOf(server, request) ?: return@get Response(401, StubServer.error("Пользователь не авторизован"))
            val type = request.query["partnerType"].orEmpty()
            val partner = area.getAsJsonObject("partners")?.getAsJsonObject(type) ?: return@get Response(404, StubServer.error("Партнёрская программа $type не найдена"))
            Response.ok(JsonArray().apply { add(partner.deepCopy().apply { remove("numberLength"); addProperty("partnerType", type) }) })
        }

        // A partner card added to the user's account: a number of the program's length, not on the account yet.
        server.post("profile/cards") { request ->
            AuthEndpoints.phoneOf(server, request) ?: return@post Response(401, StubServer.error("Пользователь не авторизован"))
            val body = request.body?.asJsonObject ?: return@post Response(400, StubServer.error("Нет данных запроса"))
            val type = body.get("partnerType")?.asString.orEmpty()
            val partner = area.getAsJsonObject("partners")?.getAsJsonObject(type) ?: return@post Response(404, StubServer.error("Партнёрская программа $type не найдена"))
            val number = body.get("cardNumber")?.asString.orEmpty()
            if (number.length != partner.get("numberLength").asInt || !number.all(Char::isDigit)) {
                return@post Response(400, StubServer.error("Неверный номер карты"))
            }
            val cards = cardsOf(area, ProfileEndpoints.profileOf(server, profiles, request)!!, AuthEndpoints.phoneOf(server, request)!!)
            if (cards.any { it.asJsonObject.get("cardNumber")?.asString == number }) {
                return@post Response(409, StubServer.error("Карта уже добавлена"))
            }
            cards.add(JsonObject().apply {
                addProperty("cardNumber", number)
                addProperty("barcode", number)
                addProperty("status", "ACTIVE")
                addProperty("cardSubtype", type)
            })
            Response.ok(JsonObject())
        }

        // A partner card removed from the user's account; the shop's own card stays.
        server.delete("profile/cards") { request ->
            AuthEndpoints.phoneOf(server, request) ?: return@delete Response(401, StubServer.error("Пользователь не авторизован"))
            val cards = ProfileEndpoints.profileOf(server, profiles, request)!!.getAsJsonArray("cards")
            val card = cards?.firstOrNull { it.asJsonObject.get("cardNumber")?.asString == request.query["cardNumber"] }
                ?: return@delete Response(404, StubServer.error("Карта не найдена"))
            if (request.query["partnerType"] == "MAIN") return@delete Response(400, StubServer.error("Карту магазина удалить нельзя"))
            cards.remove(card)
            Response.ok(JsonObject())
        }
    }

    /** The user's cards: the shop's card made for the phone at its first use. */
    private fun cardsOf(area: JsonObject, profile: JsonObject, phone: String): JsonArray = profile.getAsJsonArray("cards") ?: JsonArray().apply {
        add((area.getAsJsonObject("card")?.deepCopy() ?: JsonObject()).apply {
            val number = phone.filter(Char::isDigit).padStart(11, '0').takeLast(11)
            addProperty("cardNumber", "2$number")
            addProperty("barcode", "2$number")
            addProperty("electronicNumber", "E$number")
        })
        profile.add("cards", this)
    }

    private fun bonusOf(profile: JsonObject?) = profile?.getAsJsonObject("points")?.get("bonusAmount")?.asInt ?: 0

    /** A joined roulette's attempts: its game's own, plus those bought, less those spun. */
    private fun attemptsLeft(game: JsonObject, profile: JsonObject?, id: String) = (game.get("currentAttempts")?.asInt ?: 0) +
        (profile?.getAsJsonObject("rouletteAttempts")?.get(id)?.asInt ?: 0) - (profile?.getAsJsonObject("rouletteSpins")?.get(id)?.asInt ?: 0)
}
