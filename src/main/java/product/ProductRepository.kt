package product

import api.ProductApi

/**
 * Implements ProductDataSource over the API given at construction.
 */
class ProductRepository(
    private val productApi: ProductApi
) : ProductDataSource  {

}
