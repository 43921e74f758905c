package app.feed.model

import le.b_2

/**
 * Every field is nullable, so progress may arrive without amounts or text.
 */
data class AvAnniversaryProgressNetworkData(
    @b_2("text") val text: String?,
    @b_2("currentAmount") val currentAmount: Int?,
    @b_2("maxAmount") val maxAmount: Int?,
)
