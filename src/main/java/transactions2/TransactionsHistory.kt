/*
 * A history for a date range, with required bonus and optional stamp totals.
 */
package transactions2

import java.util.Date

data class TransactionsHistory(
    val startDate: Date,
    val endDate: Date,
    val familyClient: Boolean,
    val transactionBonus: TransactionBonus,
    val transactionStamp: TransactionBonus?,
)
