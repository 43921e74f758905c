/*
 * Pairs a date format with a transactions history repository.
 */
package app.bonus5

import java.text.DateFormat
import java.text.SimpleDateFormat
import transactions.TransactionsHistoryRepository

class TransactionsHistoryArgs(
    dateFormat: SimpleDateFormat,
    transactionsHistoryRepository: TransactionsHistoryRepository
) {
    /**
     * Accepts a SimpleDateFormat but exposes it only as the general DateFormat type.
     */
    val dateFormat: DateFormat = dateFormat
    val transactionsHistoryRepository: TransactionsHistoryRepository = transactionsHistoryRepository
}
