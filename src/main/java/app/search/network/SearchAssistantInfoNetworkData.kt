/*
 * Gson model of a search assistant reply: the query plus an optional mobile redirect, suggestions,
 * taps and recommended products.
 */
package app.search.network

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the JSON keys: deepLink reads redirectMobile, and suggestions reads
 * sts.
 */
data class SearchAssistantInfoNetworkData(
    @field:SerializedName("query") val query: String,
    @field:SerializedName("redirectMobile") val deepLink: String?,
    @field:SerializedName("sts") val suggestions: List<SearchSuggestionNetworkData>?,
    @field:SerializedName("taps") val taps: List<SearchTapNetworkData>?,
    @field:SerializedName("products") val recommendedProducts: List<SearchRecommendedProductNetworkData>?
)
