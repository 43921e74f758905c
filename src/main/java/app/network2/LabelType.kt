package app.network2

/** A product label's kind as the server sends it ("type"); ProductLabelMapper turns it into a badge. */
enum class LabelType {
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
}
