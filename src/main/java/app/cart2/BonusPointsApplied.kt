/*
 * Carries one CartBonusInfo as a value with data-class equality.
 */
package app.cart2

import app.cart3.CartBonusInfo

data class BonusPointsApplied(
    val cartBonusInfo: CartBonusInfo
)
