package app.search.network

import le.b_2

/**
 * Here the lists are non-null, while query and correction may be null.
 */
data class SearchSuggestionResponseNetworkData(
    @field:b_2("query") val query: String?,
    @field:b_2("correction") val queryCorrection: String?,
    @field:b_2("redirect") val isRedirect: Boolean,
    @field:b_2("link") val redirectLink: String?,
    @field:b_2("statistic") val popularQueries: List<String>,
    @field:b_2("taps") val taps: List<SearchTapNetworkData>,
    @field:b_2("products") val products: List<SearchRecommendedProductNetworkData>
)
