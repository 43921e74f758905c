package app.ecom.network

import le.b_2

/**
 * All three fields are non-null; status is typed as ItemStatusSource.
 */
data class EcomMissionContentNetworkData(
    @b_2("header") val header: String,
    @b_2("image") val image: String,
    @b_2("status") val status: ItemStatusSource,
)
