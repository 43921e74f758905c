package transactions

/** Where a history item's bonuses came from or went to, as the server writes it. */
enum class TransactionSourceNetworkData { ORDER, TRANSFER, TINKOFF, VISA, AEROFLOT, NO_BONUSES, UNREALIZED, IMPLEMENTED, SYSTEM }
