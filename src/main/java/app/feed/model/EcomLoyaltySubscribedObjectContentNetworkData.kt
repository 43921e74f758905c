/*
 * Describes the content of a subscribed ecom loyalty item read from JSON: header, a single tag and
 * a tags list, an image with an optional optimized variant, step progress, and a completion flag.
 */
package app.feed.model

import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

data class EcomLoyaltySubscribedObjectContentNetworkData(
    @SerializedName("header") val header: String,
    @SerializedName("tag") val tag: TagNetworkData?,
    @SerializedName("image") val image: String,
    @SerializedName("optimizedImage") val optimizedImage: OptimizedImageNetworkData?,
    @SerializedName("textBelowHeader") val textBelowHeader: String,
    @SerializedName("currentStepLevel") val currentStepLevel: Int,
    @SerializedName("maxStepLevel") val maxStepLevel: Int,
    @SerializedName("tags") val tags: List<TagNetworkData>?,
    @SerializedName("offerCompleted") val offerCompleted: Boolean?
)
