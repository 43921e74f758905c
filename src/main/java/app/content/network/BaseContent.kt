/*
 * Declares the JSON fields that every content block shares: description text, image, optimized
 * image, tag and header. As a sealed class, only classes in this package and module can extend it.
 * The content types here all do.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

sealed class BaseContent {
    @SerializedName("descriptionText")
    var descriptionData: TextNetworkData? = null
        private set

    @SerializedName("image")
    val image: String = ""

    @SerializedName("optimizedImage")
    var optimizedImage: OptimizedImageNetworkData? = null
        private set

    @SerializedName("tag")
    var tag: TagNetworkData? = null
        private set

    @SerializedName("header")
    val header: String = ""
}
