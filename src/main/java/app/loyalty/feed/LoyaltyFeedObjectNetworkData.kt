/*
 * Shared base for loyalty feed items that maps the JSON order, id, subscribed and loyaltyType
 * fields. Gson fills them, starting from 0, false and OFFERS.
 */
package app.loyalty.feed

import com.google.gson.annotations.SerializedName

abstract class LoyaltyFeedObjectNetworkData {

    @SerializedName("order")
    var order: Int = 0
        private set

    @SerializedName("id")
    val id: String = ""

    @SerializedName("subscribed")
    var isSubscribed: Boolean = false
        private set

    @SerializedName("loyaltyType")
    val loyaltyType: LoyaltyObjectType = LoyaltyObjectType.OFFERS
}
