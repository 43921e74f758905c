/*
 * Loyalty feed item for a favorite product, whose Gson-parsed "content" object uses the shared
 * short offer content model.
 */
package app.network.content

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.ShortOfferContentNetworkData
import com.google.gson.annotations.SerializedName

data class ShortFavoriteProductNetworkData(
    @SerializedName("content")
    val content: ShortOfferContentNetworkData
) : LoyaltyFeedObjectNetworkData()
