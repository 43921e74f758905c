package app.search.network

import le.b_2

/**
 * Only query is non-null; the link and all three lists may be null.
 */
data class SearchAssistantInfoNetworkData(
    @field:b_2("query") val query: String,
    @field:b_2("redirectMobile") val deepLink: String?,
    @field:b_2("sts") val suggestions: List<SearchSuggestionNetworkData>?,
    @field:b_2("taps") val taps: List<SearchTapNetworkData>?,
    @field:b_2("products") val recommendedProducts: List<SearchRecommendedProductNetworkData>?
)
