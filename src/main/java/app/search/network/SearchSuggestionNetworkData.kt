package app.search.network

import le.b_2

/**
 * The text sits under the short key "st".
 */
data class SearchSuggestionNetworkData(
    @field:b_2("st") val text: String
)
