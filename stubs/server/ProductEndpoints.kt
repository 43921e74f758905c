// The stand-in backend's light product data (ProductsApi.getUnavailableProducts): the products that a time slot cannot
// bring, named with their stock condition in the query's `json`, as the out-of-stock screen lists them.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ProductEndpoints : Area {
    override fun register(server: StubServer) {
        val catalog = server.state.area("catalog")

        // `json` is a list of {code, condition}; each known product is answered in that order with its name, price,
        // images and the condition asked about; unknown codes are left out, a query that is no list is refused.
        server.post("products/light") { request ->
            val asked = runCatching { JsonParser.parseString(request.query["json"].orEmpty()).asJsonArray }.getOrNull()
                ?: return@post Response.badRequest("Нужен список товаров")
            val products = catalog.getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty()
            Response.ok(JsonObject().apply {
                add("products", JsonArray().apply {
                    asked.map { it.asJsonObject }.forEach { item ->
                        val product = products.firstOrNull { it.get("code").asString == item.get("code")?.asString } ?: return@forEach
                        add(JsonObject().apply {
                            listOf("code", "name", "images").forEach { name -> product.get(name)?.let { add(name, it.deepCopy()) } }
                            add("productType", JsonObject().apply { addProperty("code", product.get("productType")?.asString ?: "PIECE") })
                            add("priceData", product.getAsJsonObject("price")?.deepCopy())
                            addProperty("isStampProduct", product.get("isStampProduct")?.asBoolean ?: false)
                            item.get("condition")?.let { add("condition", it) }
                        })
                    }
                })
            })
        }
    }
}
