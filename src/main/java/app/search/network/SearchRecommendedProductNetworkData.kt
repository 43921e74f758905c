/*
 * Gson model of a recommended product, holding only its id.
 */
package app.search.network

import com.google.gson.annotations.SerializedName

data class SearchRecommendedProductNetworkData(
    @field:SerializedName("id") val productId: String
)
