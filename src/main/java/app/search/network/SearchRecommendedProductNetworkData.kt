package app.search.network

import le.b_2

/**
 * Holds only the product id, under the "id" key.
 */
data class SearchRecommendedProductNetworkData(
    @field:b_2("id") val productId: String
)
