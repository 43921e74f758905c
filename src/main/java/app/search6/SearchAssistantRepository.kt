/*
 * Supplies search assistant data by passing a query to the product source's autocomplete call. The
 * reply is converted with AssistantInfoMapper.
 */
package app.search6

import io.reactivex.rxjava3.core.Single
import product.ProductDataSource
import product.ProductSearchDataSource
import searchapi.SearchAssistantProvider
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper
import search.SearchAssistantInfo

class SearchAssistantRepository(
    private val searchSuggestionNetworkSource: ProductDataSource,
    private val assistantInfoMapper: AssistantInfoMapper,
    private val searchSuggestionsNetworkSource: ProductSearchDataSource,
    private val searchSuggestionsToSearchAssistantInfoMapper: SearchSuggestionsToSearchAssistantInfoMapper

    ) : SearchAssistantProvider {

    /**
     * Each call sends a new request, even for a repeated query. Mapper errors and network errors
     * both surface as the Single's error.
     */
    override fun getSearchAssistantInfo(query: String): Single<SearchAssistantInfo> =
        searchSuggestionNetworkSource.searchAutocomplete(query).map(assistantInfoMapper::map)
}
