/*
 * Describes an unsubscribed quest card in the home feed as read from JSON: header, text and
 * background colors, background, tag and link.
 */
package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key may be missing.
 */
data class HomeFeedQuestUnsubscribedObjectNetworkData(
    @SerializedName("header") val header: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("background") val background: BackgroundNetworkData?,
    @SerializedName("tag") val tag: TagNetworkData?,
    @SerializedName("link") val link: ButtonNetworkData?,
)
