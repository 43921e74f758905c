package app.anniversary.tag

import le.b_2

/**
 * All fields are non-null, though hybridIdList may still be an empty list.
 */
data class PromoSubscribeRequestNetworkData(
    @b_2("promotionId")
    val promotionId: String,
    @b_2("type")
    val type: String,
    @b_2("hybridIdList")
    val hybridIdList: List<String>
)
