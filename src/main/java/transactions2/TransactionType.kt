package transactions2

/** A history item's kind: bonuses accrued, redeemed, or a custom accrual (what the mapper makes of the server's kind). */
enum class TransactionType { ACCRUAL, REDEMPTION, CUSTOM }
