/*
 * Loyalty feed item for an offer, whose "content" object is parsed into the shared short offer
 * content model.
 */
package app.network.content

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.ShortOfferContentNetworkData
import com.google.gson.annotations.SerializedName

data class ShortOfferNetworkData(
    @SerializedName("content")
    val content: ShortOfferContentNetworkData
) : LoyaltyFeedObjectNetworkData()
