/*
 * Holds checkout totals, discounts and delivery cost as prices; stamps and bonuses each pair a
 * nullable count with a price.
 */
package app.cart3

import app.common3.Price
import java.io.Serializable

data class CheckoutSummary(
    val totalSum: Price,
    val totalSumWithoutDiscounts: Price,
    val totalDiscountsSum: Price,

    val stamps: Int?,
    val stampsInRub: Price?,
    val deliveryCost: Price,
    val bonusesInRub: Price,
    val bonuses: Int?
) : Serializable
