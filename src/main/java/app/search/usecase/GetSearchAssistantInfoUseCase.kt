package app.search.usecase

import io.reactivex.rxjava3.core.Single
import search.SearchAssistantInfo
import searchapi.SearchAssistantProvider

/** The assistant's suggestions, taps and recommended products for a query. */
class GetSearchAssistantInfoUseCase(val repository: SearchAssistantProvider) {
    fun execute(query: String): Single<SearchAssistantInfo> = repository.getSearchAssistantInfo(query)
}
