/*
 * Links ecom loyalty subscribed content to a string id, read from JSON by Gson.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName

data class EcomLoyaltySubscribedObjectNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("content") val content: EcomLoyaltySubscribedObjectContentNetworkData
)
