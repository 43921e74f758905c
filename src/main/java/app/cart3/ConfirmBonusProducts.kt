/*
 * Holds the applied bonus limits, as a sum and a count, alongside per-product entries.
 */
package app.cart3

import java.io.Serializable

data class ConfirmBonusProducts(
    val appliedBonusLimitSum: Double,
    val appliedBonusLimitCount: Double,
    val entries: List<ConfirmBonusProductsEntry>
) : Serializable
