/*
 * Bundles a search query with optional correction, link, suggestions, taps and product ids.
 */
package search

data class SearchAssistantInfo(
    val query: String,
    val queryCorrection: String?,
    val deepLink: String?,
    val suggestions: List<String>?,
    val taps: List<SearchTap>?,
    val recommendedProductsIds: List<String>?
)
