package category.network

import le.b_2

/**
 * Every field is nullable, including deeplink and both image sizes.
 */
data class PromoNetworkData(
    @b_2("header") val header: String?,
    @b_2("bigImage") val bigImage: String?,
    @b_2("smallImage") val smallImage: String?,
    @b_2("textColorForHeader") val textColorForHeader: String?,
    @b_2("deeplink") val deeplink: String?
)
