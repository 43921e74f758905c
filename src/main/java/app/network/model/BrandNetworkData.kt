package app.network.model

/**
 * Every field defaults to null, so BrandNetworkData() needs no arguments.
 */
data class BrandNetworkData(
    @le.b_2("code") val code: String? = null,
    @le.b_2("name") val name: String? = null,
    @le.b_2("url") val url: String? = null
)
