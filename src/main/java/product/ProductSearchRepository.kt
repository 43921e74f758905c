/*
 * Wraps SearchSuggestApi as a ProductSearchDataSource and declares no members of its own.
 */
package product

import api.SearchSuggestApi

class ProductSearchRepository(
    private val productSearchApi: SearchSuggestApi
) : ProductSearchDataSource  {

}
