package app.search.network

import le.b_2

/**
 * relatedSearch names "relatedQuery" as an alternate key.
 */
data class SearchTapNetworkData(
    @field:b_2("tap") val text: String,
    @field:b_2(value = "relatedSearch", alternate = ["relatedQuery"])
    val relatedSearch: String
)
