package bonushistory

/** The history of the user's bonus operations: what its screen and the sign-out take. */
interface BonusTransactionsHistoryRepository
