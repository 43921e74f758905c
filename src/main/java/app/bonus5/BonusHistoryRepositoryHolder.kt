/*
 * Holds the repository that supplies bonus transaction history.
 */
package app.bonus5

import transactions.TransactionsHistoryRepository

class BonusHistoryRepositoryHolder(
    val bonusTransactionsHistoryRepository: TransactionsHistoryRepository
)
