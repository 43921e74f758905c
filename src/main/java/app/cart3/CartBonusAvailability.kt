/*
 * Records whether bonuses are applied or can be applied, with their sum and an error.
 */
package app.cart3

import java.io.Serializable

data class CartBonusAvailability(
    val isApplied: Boolean,
    val bonusSum: Int,
    val canBeApplied: Boolean,
    val error: CartBonusAvailabilityError,
) : Serializable
