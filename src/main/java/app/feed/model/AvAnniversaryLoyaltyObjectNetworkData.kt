/*
 * Pairs anniversary content with a numeric id, an order value and a subscribed flag, as read from
 * JSON by Gson.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName

data class AvAnniversaryLoyaltyObjectNetworkData(
    @SerializedName("id") val id: Int,
    @SerializedName("order") val order: Int,
    @SerializedName("content") val content: AvAnniversaryContentNetworkData,
    @SerializedName("subscribed") val subscribed: Boolean,
)
