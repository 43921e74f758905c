/*
 * Wraps the repository that supplies bonus transaction history in one property.
 */
package app.bonus5

import transactions.TransactionsHistoryRepository

class BonusHistoryRepositoryWrapper(
    val bonusTransactionsHistoryRepository: TransactionsHistoryRepository
)
