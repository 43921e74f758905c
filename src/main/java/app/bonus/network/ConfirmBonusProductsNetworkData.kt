package app.bonus.network

import le.b_2

/**
 * appliedBonusLimitCount is a Double, like the sum, not an Int.
 */
data class ConfirmBonusProductsNetworkData(
    @b_2("entries")
    val entries: List<ConfirmBonusProductsEntryNetworkData>,
    @b_2("appliedBonusLimitSum")
    val appliedBonusLimitSum: Double,
    @b_2("appliedBonusLimitCount")
    val appliedBonusLimitCount: Double
)
