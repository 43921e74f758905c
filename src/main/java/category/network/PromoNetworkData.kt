/*
 * Gson model of one promo tile: header text, its colour string, large and small image addresses
 * and a deeplink, all nullable.
 */
package category.network

import com.google.gson.annotations.SerializedName

data class PromoNetworkData(
    @SerializedName("header") val header: String?,
    @SerializedName("bigImage") val bigImage: String?,
    @SerializedName("smallImage") val smallImage: String?,
    @SerializedName("textColorForHeader") val textColorForHeader: String?,
    @SerializedName("deeplink") val deeplink: String?
)
