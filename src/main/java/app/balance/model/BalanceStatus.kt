package app.balance.model

/** What a statistics page shows beside an empty period: no balance at all, a balance with no transactions, or no stamps programme. */
enum class BalanceStatus { ZERO_BALANCE, EMPTY_TRANSACTIONS, STAMPS_NOT_AVAILABLE }
