package app.anniversary.tag

import le.b_2

/**
 * header is required; marketingGroup may be null as well as an empty list.
 */
data class MarkerBonusNetworkData(
    @b_2("header")
    val header: String,
    @b_2("marketingGroup")
    val marketingGroup: List<ButtonNetworkData>?
)
