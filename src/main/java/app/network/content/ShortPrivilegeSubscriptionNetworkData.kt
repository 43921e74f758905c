/*
 * Loyalty feed item for a privilege subscription, whose "content" object is parsed into the shared
 * short offer content model.
 */
package app.network.content

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.ShortOfferContentNetworkData
import com.google.gson.annotations.SerializedName

data class ShortPrivilegeSubscriptionNetworkData(
    @SerializedName("content")
    val content: ShortOfferContentNetworkData
) : LoyaltyFeedObjectNetworkData()
