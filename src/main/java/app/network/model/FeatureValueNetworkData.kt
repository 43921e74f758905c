package app.network.model

import le.b_2

/**
 * Value and image URL may each be null, independently of the other.
 */
data class FeatureValueNetworkData(
    @b_2("value")
    val value: String?,

    @b_2("imgUrl")
    val imageUrl: String?,
)
