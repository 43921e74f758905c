package app.feed.model

import le.b_2

/**
 * Anniversary feed entry with an Int id, an explicit order and a subscription flag.
 */
data class AvAnniversaryLoyaltyObjectNetworkData(
    @b_2("id") val id: Int,
    @b_2("order") val order: Int,
    @b_2("content") val content: AvAnniversaryContentNetworkData,
    @b_2("subscribed") val subscribed: Boolean,
)
