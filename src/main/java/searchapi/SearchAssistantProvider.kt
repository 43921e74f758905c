package searchapi

import io.reactivex.rxjava3.core.Single
import search.SearchAssistantInfo

/** The search assistant's repository: suggestions and the assistant's info (SearchAssistantRepository). */
interface SearchAssistantProvider {
    fun getSearchAssistantInfo(query: String): Single<SearchAssistantInfo>
}
