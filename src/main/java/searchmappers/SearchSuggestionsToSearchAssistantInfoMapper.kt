package searchmappers

import app.search.network.SearchSuggestionResponseNetworkData
import search.SearchAssistantInfo
import search.SearchTap

/** The suggest answer as the assistant reads it: the popular queries are its suggestions, a redirect its deep link. */
class SearchSuggestionsToSearchAssistantInfoMapper {
    fun map(query: String, data: SearchSuggestionResponseNetworkData): SearchAssistantInfo = SearchAssistantInfo(
        query = data.query ?: query,
        queryCorrection = data.queryCorrection,
        deepLink = data.redirectLink.takeIf { data.isRedirect },
        suggestions = data.popularQueries,
        taps = data.taps.map { SearchTap(it.text, it.relatedSearch) },
        recommendedProductsIds = data.products.map { it.productId },
    )
}
