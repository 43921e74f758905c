package app.network.model

import le.b_2

/**
 * The url is non-nullable with no default, so it must always be supplied.
 */
data class ManufacturerNetworkData(
    @b_2("url")
    val url: String
)
