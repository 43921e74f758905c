/*
 * Gson-mapped banner entry holding an image address, a link and a title, each nullable when
 * absent.
 */
package category.network

import com.google.gson.annotations.SerializedName

data class BannerNetworkData(
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("title") val title: String?
)
