/*
 * Holds one card's title, text and image, each nullable so any of them may be missing from the
 * JSON.
 */
package app.network2

import app.anniversary.description.ImageNetworkData
import com.google.gson.annotations.SerializedName

data class ProductMarkdownCardNetworkData(
    @SerializedName("titleText")
    val titleText: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("image")
    val image: ImageNetworkData?
)
