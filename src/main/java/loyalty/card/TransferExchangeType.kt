package loyalty.card

/** What a transfer moves: bonus points or stamps. */
enum class TransferExchangeType {
    BONUSES,
    STAMPS,
}
