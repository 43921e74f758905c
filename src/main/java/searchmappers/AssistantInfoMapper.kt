package searchmappers

import app.search.network.SearchAssistantInfoNetworkData
import search.SearchAssistantInfo
import search.SearchTap

/** The autocomplete answer as the assistant reads it; the server gives no correction here. */
class AssistantInfoMapper {
    fun map(data: SearchAssistantInfoNetworkData): SearchAssistantInfo = SearchAssistantInfo(
        query = data.query,
        queryCorrection = null,
        deepLink = data.deepLink,
        suggestions = data.suggestions?.map { it.text },
        taps = data.taps?.map { SearchTap(it.text, it.relatedSearch) },
        recommendedProductsIds = data.recommendedProducts?.map { it.productId },
    )
}
