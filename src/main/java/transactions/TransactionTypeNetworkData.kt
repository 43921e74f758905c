package transactions

/** A history item's kind as the server writes it: bonuses accrued, redeemed, or a custom accrual. */
enum class TransactionTypeNetworkData { ACCRUAL, REDEMPTION, CUSTOM }
