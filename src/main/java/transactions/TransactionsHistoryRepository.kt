package transactions

/** The bonus operations' history under the name its statistics screen's holders use. */
typealias TransactionsHistoryRepository = bonushistory.BonusTransactionsHistoryRepository
