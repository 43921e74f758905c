/*
 * Bonus totals with optional accrual and redemption amounts, plus their transaction items.
 */
package transactions2

data class TransactionBonus(
    val amount: Double,
    val amountAccrual: Double?,
    val amountRedemption: Double?,
    val transactionItem: List<TransactionItem>,
)
