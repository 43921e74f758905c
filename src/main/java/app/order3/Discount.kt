/*
 * Bundles a discount's integer amount, its sum as a Price, and a type string.
 */
package app.order3

import app.common3.Price

data class Discount(
    val amount: Int,
    val discountSum: Price,
    val discountType: String
)
