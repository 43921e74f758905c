/*
 * Gson model of one search suggestion, reading its text from the st key.
 */
package app.search.network

import com.google.gson.annotations.SerializedName

data class SearchSuggestionNetworkData(
    @field:SerializedName("st") val text: String
)
