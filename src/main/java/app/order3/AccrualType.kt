package app.order3

/**
 * What an order's accrual gives: bonuses, coins, tickets or virtual cups.
 */
enum class AccrualType {
    BONUSES,
    COINS,
    TICKETS,
    VIRTUAL_CUPS
}
