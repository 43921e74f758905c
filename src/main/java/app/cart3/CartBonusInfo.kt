/*
 * Gathers the cart's bonus sums and limits, a CartBonusAvailability, the bonus entries and an
 * optional Button2 deep link in one Serializable value.
 */
package app.cart3

import app.content.Button2
import java.io.Serializable

data class CartBonusInfo(
    val writeOffThreshold: Int,
    val availableBonusSum: Double,
    val appliedBonusLimitSum: Double,
    val limitRubles: Double,
    val limit: Int,
    val appliedBonusSum: Double,
    val bonusAvailability: CartBonusAvailability,
    val entries: List<CartBonusEntry>,
    val deepLink: Button2?
) : Serializable
