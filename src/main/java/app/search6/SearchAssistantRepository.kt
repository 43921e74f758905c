package app.search6

import product.ProductDataSource
import product.ProductSearchDataSource
import searchapi.SearchAssistantProvider
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper

/**
 * The two suggestion sources and two mappers are private vals, so they are fixed when the
 * repository is built.
 */
class SearchAssistantRepository(
    private val searchSuggestionNetworkSource: ProductDataSource,
    private val assistantInfoMapper: AssistantInfoMapper,
    private val searchSuggestionsNetworkSource: ProductSearchDataSource,
    private val searchSuggestionsToSearchAssistantInfoMapper: SearchSuggestionsToSearchAssistantInfoMapper

    ) : SearchAssistantProvider {
}
