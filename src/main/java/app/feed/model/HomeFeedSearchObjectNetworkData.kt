/*
 * Carries only an optional background color for the home feed search item.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName

data class HomeFeedSearchObjectNetworkData(
    @SerializedName("backgroundColor") val backgroundColor: String?
)
