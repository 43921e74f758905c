/*
 * Retrofit contract for one suggestion request; productSize is sent as the size query parameter,
 * together with the query text and shop.
 */
package api

import app.search.network.SearchSuggestionResponseNetworkData

interface SearchSuggestApi {

    @retrofit2.http.GET("search/suggest")
    fun suggestProducts(
        @retrofit2.http.Query("query") query: String,
        @retrofit2.http.Query("size") productSize: Int,
        @retrofit2.http.Query("shop") shop: String
    ): io.reactivex.rxjava3.core.Single<SearchSuggestionResponseNetworkData>

}
