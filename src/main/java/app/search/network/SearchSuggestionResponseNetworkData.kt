/*
 * Gson model of a suggestion reply: query, correction, a redirect flag with its link, popular
 * queries, taps and products.
 */
package app.search.network

import com.google.gson.annotations.SerializedName

/**
 * popularQueries reads the statistic key, and the list fields are declared non-null.
 */
data class SearchSuggestionResponseNetworkData(
    @field:SerializedName("query") val query: String?,
    @field:SerializedName("correction") val queryCorrection: String?,
    @field:SerializedName("redirect") val isRedirect: Boolean,
    @field:SerializedName("link") val redirectLink: String?,
    @field:SerializedName("statistic") val popularQueries: List<String>,
    @field:SerializedName("taps") val taps: List<SearchTapNetworkData>,
    @field:SerializedName("products") val products: List<SearchRecommendedProductNetworkData>
)
