/*
 * Holds one product code's quantity with its bonus and price sums.
 */
package app.cart3

import java.io.Serializable

data class ConfirmBonusProductsEntry(
    val code: String,
    val quantity: Int,
    val bonusSum: Double,
    val priceSum: Double
) : Serializable
