package app.ecom.network

import le.b_2

/**
 * Only subscribed and url are nullable; the other four fields are required.
 */
data class FavoriteProductPartNetworkData(
    @b_2("id") val id: String,
    @b_2("image") val image: String,
    @b_2("header") val header: String,
    @b_2("description") val description: String,
    @b_2("subscribed") val subscribed: Boolean?,
    @b_2("url") val url: String?,
)
