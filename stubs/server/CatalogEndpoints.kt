// The stand-in backend's catalogue endpoints (DestinationApi, ProductApi): the category tree, a category's products,
// the search by name, a product's details and the signed-in user's favourites, all from the data file's catalogue.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object CatalogEndpoints : Area {
    override fun register(server: StubServer) {
        val catalog = server.state.area("catalog")

        // The tree from the catalogue; a category with a condition shows only for that condition.
        val tree = { request: Request ->
            val root = JsonObject().apply {
                addProperty("id", "root")
                addProperty("name", catalog.get("name")?.asString ?: "Каталог")
                addProperty("urlApi", "")
                add("numberOfRowsCategories", catalog.get("numberOfRowsCategories"))
                add("subcategories", visible(catalog.getAsJsonArray("categories"), request.query["condition"]))
            }
            Response.ok(JsonObject().apply {
                add("categoryHierarchyData", root)
                add("promoCollectionBlocks", JsonArray())
            })
        }
        server.get("occ/api/destination/categories", tree)
        server.get("occ/api/destination/menu/AzNavBarComponent-new", tree)

        // A category's page: its products and those of its subcategories, new format (occ) and old.
        server.get("occ/api/catalog/{id}") { request ->
            val ids = categoryIds(catalog, request.path["id"]!!) ?: return@get Response.notFound("Категория ${request.path["id"]} не найдена")
            page(server, catalog, request, products(catalog) { p -> p.getAsJsonArray("categories")?.any { it.asString in ids } == true }, "page", full = true)
                .apply { body!!.asJsonObject.addProperty("categoryCode", request.path["id"]) }
        }
        server.get("catalog/{id}") { request ->
            val ids = categoryIds(catalog, request.path["id"]!!) ?: return@get Response.notFound("Категория ${request.path["id"]} не найдена")
            page(server, catalog, request, products(catalog) { p -> p.getAsJsonArray("categories")?.any { it.asString in ids } == true }, "currentPage", full = false)
                .apply { body!!.asJsonObject.addProperty("categoryCode", request.path["id"]) }
        }

        // The discount collection: the products sold below their old price.
        server.get("occ/api/discount") { request ->
            page(server, catalog, request, products(catalog) { p ->
                (p.getAsJsonObject("price")?.get("oldPrice")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0) > priceOf(p)
            }, "page", full = true).titled(catalog, "discount")
        }

        // The new products (the data file's "isNew") and a named collection (its "collections": a code's product codes, in order).
        server.get("occ/api/new-sales") { request ->
            page(server, catalog, request, products(catalog) { it.get("isNew")?.asBoolean == true }, "page", full = true).titled(catalog, "new-sales")
        }
        server.get("occ/api/collections/{code}/products") { request ->
            val codes = catalog.getAsJsonObject("collections")?.getAsJsonArray(request.path["code"])
                ?: return@get Response.notFound("Подборка ${request.path["code"]} не найдена")
            page(server, catalog, request, codes.mapNotNull { c -> products(catalog) { it.get("code") == c }.firstOrNull() }, "page", full = true)
        }
        // The signed-in user's ordered products: those of the newest order first (the app's path starts with a slash), and
        // the often bought, most bought first (their quantities in all the orders added up).
        val productOf = { code: String -> products(catalog) { it.get("code").asString == code }.firstOrNull() }
        server.get("occ/api//orders/ordered-entries") { request ->
            val entries = orderedEntries(server, request) ?: return@get unauthorized()
            page(server, catalog, request, entries.map { it.first }.distinct().mapNotNull(productOf), "page", full = true)
        }
        server.get("occ/api/purchases/frequently-bought") { request ->
            val entries = orderedEntries(server, request) ?: return@get unauthorized()
            val counts = entries.groupBy({ it.first }, { it.second }).mapValues { it.value.sum() }
            page(server, catalog, request, counts.entries.sortedByDescending { it.value }.mapNotNull { productOf(it.key) }, "page", full = true)
        }

        // Products whose name holds every word of the text, in any case.
        server.get("occ/api/search") { request ->
            val words = request.query["freeText"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
            if (words.isEmpty()) return@get Response.badRequest("Введите запрос для поиска")
            page(server, catalog, request, products(catalog) { p -> words.all { p.get("name").asString.lowercase().contains(it) } }, "page", full = true)
                .apply { body!!.asJsonObject.addProperty("freeTextSearch", request.query["freeText"]) }
        }

        // The search assistant: the names holding the typed text are its suggestions, their codes its products.
        server.get("products/search/autocomplete") { request ->
            val text = request.query["st"].orEmpty().trim().lowercase()
            if (text.isEmpty()) return@get Response.badRequest("Введите запрос для поиска")
            val size = request.query["productsSize"]?.toIntOrNull() ?: 10
            val found = products(catalog) { it.get("name").asString.lowercase().contains(text) }.take(size)
            Response.ok(JsonObject().apply {
                addProperty("query", request.query["st"])
                add("sts", JsonArray().apply { found.forEach { p -> add(JsonObject().apply { add("st", p.get("name")) }) } })
                // The taps: the found products' categories, each narrowing the query (its name, or the query and its name).
                add("taps", JsonArray().apply {
                    found.flatMap { p -> p.getAsJsonArray("categories")?.map { it.asString }.orEmpty() }.distinct()
                        .mapNotNull { id -> categoryName(catalog.getAsJsonArray("categories"), id) }.forEach { name ->
                            add(JsonObject().apply { addProperty("tap", name); addProperty("relatedSearch", if (name.lowercase().contains(text)) name else "$text ${name.lowercase()}") })
                        }
                })
                add("products", JsonArray().apply { found.forEach { p -> add(JsonObject().apply { add("id", p.get("code")) }) } })
            })
        }

        // The products of the given codes (comma-separated), in that order.
        server.get("productline/sku/list") { request ->
            val codes = request.query["product"].orEmpty().split(',').filter { it.isNotBlank() }
            val byCode = products(catalog) { it.get("code").asString in codes }.associateBy { it.get("code").asString }
            val favorites = favorites(server, catalog, request)
            Response.ok(JsonObject().apply {
                add("results", JsonArray().apply { codes.mapNotNull(byCode::get).forEach { add(render(it, favorites, true)) } })
            })
        }

        // The replacements offered for a product (CartApi.getAlternativeRecommendations): the other products of its
        // categories, a page of them.
        server.get("occ/api/recommendations/alternatives") { request ->
            val code = request.query["products"] ?: return@get Response.badRequest("Не указаны товары")
            val product = products(catalog) { it.get("code").asString == code }.firstOrNull()
                ?: return@get Response.notFound("Товар $code не найден")
            val categories = product.getAsJsonArray("categories")?.map { it.asString }.orEmpty()
            val size = request.query["pageSize"]?.toIntOrNull() ?: 20
            val from = (request.query["page"]?.toIntOrNull() ?: 0) * size
            val found = products(catalog) { p -> p.get("code").asString != code && p.getAsJsonArray("categories")?.any { it.asString in categories } == true }
            val favorites = favorites(server, catalog, request)
            Response.ok(JsonObject().apply {
                add("results", JsonArray().apply { found.drop(from).take(size).forEach { add(render(it, favorites, true)) } })
            })
        }

        // The products recommended with a product (ProductApi.getRelatedRecommendations: the product card's linked
        // products): the data file's "related" codes of that product, in that order, an alcohol category's only after
        // a yes to the age question; a page of them.
        server.get("occ/api/recommendations/related") { request ->
            val code = request.query["product"] ?: return@get Response.badRequest("Не указан товар")
            val product = products(catalog) { it.get("code").asString == code }.firstOrNull()
                ?: return@get Response.notFound("Товар $code не найден")
            val alcohol = if (confirmedAdult(server, catalog, request)) emptySet() else alcoholIds(catalog.getAsJsonArray("categories"))
            val related = product.getAsJsonArray("related")?.mapNotNull { c -> products(catalog) { it.get("code") == c }.firstOrNull() }.orEmpty()
                .filter { p -> p.getAsJsonArray("categories")?.none { it.asString in alcohol } != false }
            val size = request.query["pageSize"]?.toIntOrNull() ?: 20
            val from = (request.query["page"]?.toIntOrNull() ?: 0) * size
            val favorites = favorites(server, catalog, request)
            Response.ok(JsonObject().apply {
                add("results", JsonArray().apply { related.drop(from).take(size).forEach { add(render(it, favorites, true)) } })
            })
        }

        server.get("occ/api/products/{code}") { request ->
            val product = products(catalog) { it.get("code").asString == request.path["code"] }.firstOrNull()
                ?: return@get Response.notFound("Товар ${request.path["code"]} не найден")
            // Another condition of the product (a markdown offer in its "markdownStocks"): its own price, stock and condition.
            val condition = request.query["conditionCode"]?.takeIf { it.isNotEmpty() }
            val markdown = condition?.let { c -> markdownStock(product, c) ?: return@get Response.notFound("У товара ${product.get("code")} нет варианта $c") }
            Response.ok(render(product, favorites(server, catalog, request), full = true, phone = AuthEndpoints.phoneOf(server, request)).apply {
                // Its stock is the markdown's own; the full-price product's stock is its "otherStock" (the twin the card offers).
                markdown?.let { addProperty("condition", condition); add("price", it.get("price"))
                    add("otherStock", remove("stockData").asJsonObject.apply { remove("markdownStocks") }); add("stockData", it.deepCopy()) }
            })
        }

        // A product's ratings on points: for each star, one to five, how many of its reviews give it.
        server.get("products/{code}/ratingsOnPoints") { request ->
            val product = products(catalog) { it.get("code").asString == request.path["code"] }.firstOrNull()
                ?: return@get Response.notFound("Товар ${request.path["code"]} не найден")
            val ratings = product.getAsJsonArray("reviews")?.map { it.asJsonObject.get("rating").asInt } ?: emptyList()
            Response.ok(JsonObject().apply {
                add("ratingsOnPoints", JsonArray().apply {
                    listOf("ONE", "TWO", "THREE", "FOUR", "FIVE").forEachIndexed { index, field ->
                        add(JsonObject().apply { addProperty("field", field); addProperty("value", ratings.count { it == index + 1 }) })
                    }
                })
            })
        }

        // A signed-in user's review of a product (the form's "review" field holds its JSON: comment and
        // rating), kept with the product and shown at once, newest first; the product's rating follows.
        server.post("products/{code}/review") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@post unauthorized()
            val product = products(catalog) { it.get("code").asString == request.path["code"] }.firstOrNull()
                ?: return@post Response.notFound("Товар ${request.path["code"]} не найден")
            val sent = request.body?.asJsonObject?.get("review")?.asString?.let { JsonParser.parseString(it).asJsonObject }
                ?: return@post Response.badRequest("Нет отзыва")
            val rating = sent.get("rating")?.asInt?.takeIf { it in 1..5 } ?: return@post Response.badRequest("Оценка должна быть от 1 до 5")
            val reviews = product.getAsJsonArray("reviews") ?: JsonArray().also { product.add("reviews", it) }
            reviews.add(JsonObject().apply {
                addProperty("id", "${product.get("code").asString}-${reviews.size() + 1}")
                addProperty("date", ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")))
                addProperty("rating", rating)
                add("comment", sent.get("comment"))
                addProperty("phone", phone)
                add("votes", JsonObject())
            })
            Response.noContent()
        }

        // A signed-in user's like (isLike true) or dislike of a review, one vote per user.
        server.post("products/reviews/likes") { request ->
            val phone = AuthEndpoints.phoneOf(server, request) ?: return@post unauthorized()
            val form = request.body?.asJsonObject ?: return@post Response.badRequest("Не указан отзыв")
            val id = form.get("reviewId")?.asString ?: return@post Response.badRequest("Не указан отзыв")
            val review = products(catalog) { true }.flatMap { it.getAsJsonArray("reviews")?.map { r -> r.asJsonObject } ?: emptyList() }
                .firstOrNull { it.get("id").asString == id } ?: return@post Response.notFound("Отзыв $id не найден")
            review.getAsJsonObject("votes").addProperty(phone, form.get("isLike").asString.toBoolean())
            Response.noContent()
        }

        // The user's age answer (Confirm18PlusApi), kept per signed-in phone (or for the device when none is signed in):
        // the pages give an alcohol category's products only after a yes.
        server.post("confirm18plus") { request ->
            val adult = request.query["confirm18plus"]?.toBooleanStrictOrNull() ?: return@post Response.badRequest("Не указан ответ о возрасте")
            adultAnswers(catalog).addProperty(AuthEndpoints.phoneOf(server, request).orEmpty(), adult)
            Response.noContent()
        }

        server.get("collection/favorite") { request ->
            val codes = favorites(server, catalog, request) ?: return@get unauthorized()
            page(server, catalog, request, products(catalog) { codes.contains(it.get("code")) }, "pageNumber", full = false)
        }
        server.put("collection/favorite") { request -> setFavorite(server, catalog, request, true) }
        server.delete("collection/favorite") { request -> setFavorite(server, catalog, request, false) }
    }

    /** The request's user's order entries (product code, quantity), newest order first; null for no signed-in user. */
    private fun orderedEntries(server: StubServer, request: Request): List<Pair<String, Double>>? =
        OrderEndpoints.ordersOf(server, server.state.area("orders"), request)?.map { it.asJsonObject }
            ?.sortedByDescending { (it.get("placed") ?: it.get("dateOperation"))?.asString.orEmpty() }
            ?.flatMap { order -> order.getAsJsonArray("entries")?.map { it.asJsonObject }.orEmpty() }
            ?.map { it.getAsJsonObject("product").get("code").asString to (it.get("quantity")?.asDouble ?: 1.0) }

    private fun setFavorite(server: StubServer, catalog: JsonObject, request: Request, favorite: Boolean): Response {
        val codes = favorites(server, catalog, request) ?: return unauthorized()
        val code = request.query["productCode"] ?: return Response.badRequest("Не указан код товара")
        val product = products(catalog) { it.get("code").asString == code }.firstOrNull() ?: return Response.notFound("Товар $code не найден")
        codes.remove(product.get("code"))
        if (favorite) codes.add(product.get("code"))
        return Response.noContent()
    }

    /** The bearer's favourite codes (kept per phone), or null for no signed-in user. */
    private fun favorites(server: StubServer, catalog: JsonObject, request: Request): JsonArray? {
        val phone = AuthEndpoints.phoneOf(server, request) ?: return null
        val all = catalog.getAsJsonObject("favorites") ?: JsonObject().also { catalog.add("favorites", it) }
        return all.getAsJsonArray(phone) ?: JsonArray().also { all.add(phone, it) }
    }

    private fun adultAnswers(catalog: JsonObject): JsonObject =
        catalog.getAsJsonObject("adult") ?: JsonObject().also { catalog.add("adult", it) }

    /** Whether the request's user answered yes to the age question. */
    private fun confirmedAdult(server: StubServer, catalog: JsonObject, request: Request): Boolean =
        adultAnswers(catalog).get(AuthEndpoints.phoneOf(server, request).orEmpty())?.asBoolean == true

    /** The ids of the alcohol categories and of every subcategory below them. */
    private fun alcoholIds(list: JsonArray?, inAlcohol: Boolean = false): Set<String> = list?.flatMap { c ->
        val category = c.asJsonObject
        val alcohol = inAlcohol || category.get("isAlcohol")?.asBoolean == true
        (if (alcohol) listOf(category.get("id").asString) else emptyList()) + alcoholIds(category.getAsJsonArray("subcategories"), alcohol)
    }?.toSet() ?: emptySet()

    private fun visible(categories: JsonArray?, condition: String?): JsonArray = JsonArray().apply {
        categories?.forEach { c ->
            val category = c.asJsonObject
            val own = category.get("condition")?.takeIf { !it.isJsonNull }?.asString
            if (own == null || condition == null || own == condition) {
                add(category.deepCopy().apply {
                    addProperty("urlApi", "catalog/" + get("id").asString)
                    add("subcategories", visible(category.getAsJsonArray("subcategories"), condition))
                })
            }
        }
    }

    /** The id and the ids of every subcategory below it, or null for an unknown id. */
    private fun categoryIds(catalog: JsonObject, id: String): Set<String>? {
        fun find(list: JsonArray?): JsonObject? = list?.firstNotNullOfOrNull { c ->
            c.asJsonObject.takeIf { it.get("id").asString == id } ?: find(c.asJsonObject.getAsJsonArray("subcategories"))
        }
        fun ids(c: JsonObject): List<String> = listOf(c.get("id").asString) +
            (c.getAsJsonArray("subcategories")?.flatMap { ids(it.asJsonObject) } ?: emptyList())
        return find(catalog.getAsJsonArray("categories"))?.let { ids(it).toSet() }
    }

    private fun categoryName(list: JsonArray?, id: String): String? = list?.firstNotNullOfOrNull { c ->
        c.asJsonObject.let { if (it.get("id").asString == id) it.get("name").asString else categoryName(it.getAsJsonArray("subcategories"), id) }
    }

    /** [product]'s stock in [condition] (a markdown offer in its "markdownStocks"): its own price and stock; none when it has none. */
    fun markdownStock(product: JsonObject, condition: String): JsonObject? =
        product.getAsJsonObject("stockData")?.getAsJsonArray("markdownStocks")?.map { it.asJsonObject }?.firstOrNull { it.get("condition")?.asString == condition }

    private fun products(catalog: JsonObject, test: (JsonObject) -> Boolean): List<JsonObject> =
        catalog.getAsJsonArray("products")?.map { it.asJsonObject }?.filter(test) ?: emptyList()

    /** The page's sorts (code to name); "acbestseller" keeps the data file's order. */
    private val SORTS = listOf("acbestseller" to "По популярности", "price-asc" to "Сначала дешевле", "price-desc" to "Сначала дороже", "name-asc" to "По названию")

    /** One page of the products (page numbers from 0, the query's size or 20), sorted by the query's "sort". */
    /** A collection's page with its heading (the data file's "titles"), as the page's SEO heading. */
    private fun Response.titled(catalog: JsonObject, path: String) =
        apply { (body as? JsonObject)?.addProperty("h1Seo", catalog.getAsJsonObject("titles")?.get(path)?.asString) }

    private fun page(server: StubServer, catalog: JsonObject, request: Request, all: List<JsonObject>, pageKey: String, full: Boolean): Response {
        // An alcohol category's products only for a user who answered yes to the age question.
        val alcohol = if (confirmedAdult(server, catalog, request)) emptySet() else alcoholIds(catalog.getAsJsonArray("categories"))
        val found = all.filter { p -> p.getAsJsonArray("categories")?.none { it.asString in alcohol } != false }
        val size = request.query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val number = request.query[pageKey]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val sort = request.query["sort"].orEmpty()
        // The chosen filter values ("facets": filter:value pairs joined by ':'): a product stays when, for each filter
        // with chosen values, its own value (the data file's "facets") is one of them.
        val chosen = request.query["facets"].orEmpty().split(':').chunked(2).filter { it.size == 2 && it[1].isNotEmpty() }
            .groupBy({ it[0] }, { it[1] })
        val matching = found.filter { p -> chosen.all { (filter, values) -> p.getAsJsonObject("facets")?.get(filter)?.asString in values } }
        val sorted = when (sort) {
            "price-asc" -> matching.sortedBy(::priceOf)
            "price-desc" -> matching.sortedByDescending(::priceOf)
            "name-asc" -> matching.sortedBy { it.get("name").asString }
            else -> matching
        }
        val favorites = favorites(server, catalog, request)
        val items = JsonArray().apply { sorted.drop(number * size).take(size).forEach { add(render(it, favorites, full)) } }
        val pages = (sorted.size + size - 1) / size
        return Response.ok(JsonObject().apply {
            if (full) {
                add("results", items)
                add("pagination", JsonObject().apply {
                    addProperty("pageSize", size); addProperty("currentPage", number); addProperty("sort", sort)
                    addProperty("numberOfPages", pages); addProperty("totalNumberOfResults", sorted.size)
                })
                add("sorts", JsonArray().apply {
                    // The sorts this page knows, the query's chosen (the server's own order when none is given).
                    SORTS.forEach { (code, name) ->
                        add(JsonObject().apply { addProperty("code", code); addProperty("name", name); addProperty("selected", code == sort.ifEmpty { "acbestseller" }) })
                    }
                })
                add("facets", facets(catalog, found, chosen))
            } else {
                add("products", items)
                add("pagination", JsonObject().apply { addProperty("totalResults", sorted.size) })
            }
        })
    }

    /** The catalogue's filters (its "facets") with the values that [found] products have, each with its count and whether it is chosen. */
    private fun facets(catalog: JsonObject, found: List<JsonObject>, chosen: Map<String, List<String>>) = JsonArray().apply {
        catalog.getAsJsonArray("facets")?.map { it.asJsonObject }?.forEach { filter ->
            val code = filter.get("code").asString
            val counts = found.mapNotNull { it.getAsJsonObject("facets")?.get(code)?.asString }.groupingBy { it }.eachCount()
            if (counts.isNotEmpty()) add(JsonObject().apply {
                addProperty("code", code); add("name", filter.get("name")); addProperty("visible", true)
                add("values", JsonArray().apply {
                    counts.forEach { (value, count) ->
                        add(JsonObject().apply {
                            addProperty("code", value); addProperty("name", value); addProperty("count", count)
                            addProperty("selected", chosen[code]?.contains(value) == true)
                        })
                    }
                })
            })
        }
    }

    /** A product as the app reads it: the data file's fields, its stock and price, and whether the user likes it. */
    private fun render(product: JsonObject, favorites: JsonArray?, full: Boolean, phone: String? = null): JsonObject = JsonObject().apply {
        listOf("code", "name", "description", "isStampProduct", "thresholds", "farmLink").forEach { name -> product.get(name)?.let { add(name, it) } }
        val stock = product.getAsJsonObject("stockData")?.get("stockLevel")?.asInt ?: 0
        add("stockData", product.getAsJsonObject("stockData")?.deepCopy() ?: JsonObject())
        getAsJsonObject("stockData").apply {
            add("status", JsonObject().apply {
                val code = if (stock > 0) "inStock" else "outOfStock"
                addProperty("code", code); addProperty("codeLowerCase", code.lowercase()); addProperty("type", code)
            })
        }
        add("price", product.getAsJsonObject("price")?.deepCopy())
        listOf("weightStep", "standardWeight").forEach { name -> product.get(name)?.let { add(name, it) } }
        add("images", product.getAsJsonArray("images")?.deepCopy() ?: JsonArray())
        addProperty("isFavorite", favorites?.contains(product.get("code")) == true)
        val reviews = product.getAsJsonArray("reviews")?.map { it.asJsonObject } ?: emptyList()
        addProperty("numberOfReviews", reviews.size)
        if (reviews.isNotEmpty()) addProperty("averageRating", reviews.map { it.get("rating").asDouble }.average())
        if (full) {
            add("reviews", JsonArray().apply { reviews.reversed().forEach { add(renderReview(it, phone)) } })
            addProperty("isReviewed", phone != null && reviews.any { it.get("phone")?.asString == phone })
            listOf("classifications", "unifiedLabels", "additionalOptions", "alcoholData", "breadcrumbs").forEach { add(it, product.get(it)?.deepCopy() ?: JsonArray()) }
            addProperty("h1Seo", product.get("name").asString)
            add("analytics", JsonObject().apply { add("categories", product.getAsJsonArray("categories")?.deepCopy() ?: JsonArray()) })
            addProperty("categoryCode", product.getAsJsonArray("categories")?.firstOrNull()?.asString)
        }
    }

    /** A review as [phone]'s user sees it: the author's name, the votes counted and the user's own vote. */
    private fun renderReview(review: JsonObject, phone: String?): JsonObject = JsonObject().apply {
        listOf("id", "date", "rating", "comment").forEach { name -> review.get(name)?.let { add(name, it) } }
        addProperty("alias", "Покупатель")
        addProperty("owner", review.get("phone")?.asString == phone)
        val votes = review.getAsJsonObject("votes").entrySet()
        addProperty("reviewLikeNum", votes.count { it.value.asBoolean })
        addProperty("reviewDislikeNum", votes.count { !it.value.asBoolean })
        addProperty("reviewLike", votes.any { it.key == phone && it.value.asBoolean })
        addProperty("reviewDislike", votes.any { it.key == phone && !it.value.asBoolean })
    }

    private fun priceOf(product: JsonObject): Double = product.getAsJsonObject("price")?.get("price")?.asDouble ?: 0.0

    private fun unauthorized() = Response(401, StubServer.error("Пользователь не авторизован"))
}
