package app.product

/** The kind of a product's label (badge); UNKNOWN for a label whose kind the server does not give. */
enum class BadgeType {
    PRICE,
    NO_PRICE,
    NEW,
    BONUS,
    DISCOUNT,
    FARM,
    FUTURE_STOCK,
    NUTRITION,
    PRE_ORDER_DATE,
    PRE_ORDER_DISCOUNT,
    UNKNOWN,
}
