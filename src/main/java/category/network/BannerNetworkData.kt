package category.network

import le.b_2

/**
 * Every field is nullable, so any part of a banner may be absent.
 */
data class BannerNetworkData(
    @b_2("imageUrl") val imageUrl: String?,
    @b_2("link") val link: String?,
    @b_2("title") val title: String?
)
