package price

/** Which of a price view's two prices comes first. */
enum class PriceOrder { ACTUAL_TO_OVERRIDDEN, OVERRIDDEN_TO_ACTUAL }
