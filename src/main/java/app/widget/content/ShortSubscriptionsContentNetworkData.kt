/*
 * Holds a short subscription widget payload as Gson reads it from JSON, reusing the shared tag,
 * optimized image and background models.
 */
package app.widget.content

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Only header and isActiveBadge are non-null, so readers must handle a missing tag, image,
 * background, text color or label.
 */
data class ShortSubscriptionsContentNetworkData(
    @SerializedName("header")
    val header: String,
    @SerializedName("tag")
    val tag: TagNetworkData?,
    @SerializedName("image")
    val image: OptimizedImageNetworkData?,
    @SerializedName("background")
    val background: BackgroundNetworkData?,
    @SerializedName("isActiveBadge")
    val isActiveBadge: Boolean,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("label")
    val label: String?
)
