package product

import api.ProductApi
import app.search.network.SearchAssistantInfoNetworkData
import io.reactivex.rxjava3.core.Single

/**
 * Implements ProductDataSource over the API given at construction.
 */
class ProductRepository(
    private val productApi: ProductApi
) : ProductDataSource  {

    /** Up to ten recommended products, in the server's order. */
    override fun searchAutocomplete(query: String): Single<SearchAssistantInfoNetworkData> =
        productApi.searchAutocomplete(query, false, 10)
}
