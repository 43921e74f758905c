package transactions2

/** Where a history item's bonuses came from or went to (what the mapper makes of the server's source). */
enum class TransactionSource { ORDER, TRANSFER, TINKOFF, VISA, AEROFLOT, NO_BONUSES, UNREALIZED, IMPLEMENTED, SYSTEM }
