package app.feed.model

import le.b_2

/**
 * Subscribed ecom loyalty entry with a String id and no order field.
 */
data class EcomLoyaltySubscribedObjectNetworkData(
    @b_2("id") val id: String,
    @b_2("content") val content: EcomLoyaltySubscribedObjectContentNetworkData
)
