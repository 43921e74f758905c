package app.order

/**
 * Where an order's goods come from. The order of the constants matters: the cancelled-order text
 * switches on the ordinal (0 and 1 are delivered, 2 is picked up).
 */
enum class StockType {
    REGULAR,
    SPECIAL_ORDER,
    PICKUP
}
