/*
 * Parcelable item state holding the loaded history; only this state has rows.
 */
package app.bonus.statistics

import app.bonus.history.TransactionsHistory
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionsHistoryState(
    val transactionsHistory: TransactionsHistory
) : ItemType()
