package app.bonus.network

import le.b_2

/**
 * Renaming a property here does not change the string in its annotation.
 */
data class ConfirmBonusProductsEntryNetworkData(
    @b_2("code")
    val code: String,
    @b_2("qty")
    val quantity: Int,
    @b_2("bonus")
    val bonusSum: Double,
    @b_2("price")
    val priceSum: Double
)
