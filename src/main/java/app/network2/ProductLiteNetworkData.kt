/*
 * Holds a product's name, code and an optional list of images, filled by Gson from JSON.
 */
package app.network2

import app.anniversary.description.ImageNetworkData
import com.google.gson.annotations.SerializedName

data class ProductLiteNetworkData(
    @SerializedName("name")
    val name: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("images")
    val images: List<ImageNetworkData>?
)
