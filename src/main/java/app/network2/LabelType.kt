package app.network2

/** The kind of a product's label as the services send it; each becomes a badge of its own. */
enum class LabelType { PRICE, NO_PRICE, NEW, BONUS, DISCOUNT, FARM, FUTURE_STOCK, NUTRITION, PRE_ORDER_DATE, PRE_ORDER_DISCOUNT }
