package app.cart3

/** Why bonuses could not be applied to the cart: too many items, or more than the bonus limit in roubles. */
enum class BonusErrorCode { EXCEED_MAX_ITEM_COUNT, EXCEED_AVAILABLE_BONUS_WITH_RUBLES_LIMIT }
