package api

import app.search.network.SearchSuggestionResponseNetworkData

interface SearchSuggestApi {

    /**
     * productSize is sent under the key size.
     */
    @nk.f_2("search/suggest")
    fun suggestProducts(
        @nk.t_2("query") query: String,
        @nk.t_2("size") productSize: Int,
        @nk.t_2("shop") shop: String
    ): bh.t_2<SearchSuggestionResponseNetworkData>

}
