/*
 * Gson model of a search tap, whose relatedSearch also accepts the relatedQuery key.
 */
package app.search.network

import com.google.gson.annotations.SerializedName

data class SearchTapNetworkData(
    @field:SerializedName("tap") val text: String,
    @field:SerializedName(value = "relatedSearch", alternate = ["relatedQuery"])
    val relatedSearch: String
)
