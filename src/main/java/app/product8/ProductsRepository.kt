/*
 * Fetches several products by id in one API call and maps the response with the shared list
 * mapper.
 */
package app.product8

import api.ProductApi
import app.data.mapping.ResponseMapper
import com.google.gson.Gson

class ProductsRepository(
    private val productsApi: ProductApi,
    private val gson: Gson
) : ProductsDataSource {

    override fun fetchProductsByIds(productsIds: List<String>) = run {
        // For ["12", "34"] this gives "12,34"; an empty list gives an empty string.
        val commaSeparatedProductIds = productsIds.joinToString(",")
        productsApi.getSkuList(commaSeparatedProductIds, true, true)
            .map(ResponseMapper.Companion.listMapper)
    }
}
