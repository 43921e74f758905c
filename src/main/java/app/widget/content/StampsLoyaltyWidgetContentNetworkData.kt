/*
 * Holds a stamps loyalty widget payload read by Gson: a header, the shared tag model and an image
 * given as a plain string.
 */
package app.widget.content

import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

data class StampsLoyaltyWidgetContentNetworkData(
    @SerializedName("header")
    val header: String,
    @SerializedName("tag")
    val tag: TagNetworkData,
    @SerializedName("image")
    val image: String
)
