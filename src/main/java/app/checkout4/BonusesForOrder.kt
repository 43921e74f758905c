/*
 * Bonus amount for an order, with an optional hint text and label.
 */
package app.checkout4

import app.product.ProductLabel

data class BonusesForOrder(val amount: Long, val hintForBonus: String?, val bonusLabel: ProductLabel?)
