package app.checkout.network

import le.b_2

/**
 * Pairs an Int cost with the range it applies to.
 */
data class CostsNetworkData(
        @b_2("range")
        var range: RangeNetworkData,
        @b_2("cost")
        var cost: Int
)
