/*
 * Bundles the bonus apply state, its error and the bonus entries.
 */
package app.cart3

import java.io.Serializable

data class ApplyBonusInfoData(
    val canBeApplied: Boolean,
    val isApplied: Boolean,
    val error: CartBonusAvailabilityError,
    val entries: List<CartBonusEntry>,
) : Serializable
