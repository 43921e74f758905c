/*
 * Links a charity widget content block to a string id, read from JSON by Gson.
 */
package app.feed.model

import app.loyalty.widget.CharityWidgetContentNetworkData
import com.google.gson.annotations.SerializedName

data class CharityHomeFeedObjectNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("content") val content: CharityWidgetContentNetworkData,
)
