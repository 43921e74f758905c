package app.network.model

/**
 * All three fields are nullable and have no default values.
 */
data class CountryNetworkData(
    @le.b_2("code") var code: String?,
    @le.b_2("name") var name: String?,
    @le.b_2("url") var url: String?
)
