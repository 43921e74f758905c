package app.cart3

/**
 * Whether the cart can be paid with bonuses: available, or blocked by a family card or the client's profile; the
 * redeem catalogue's refusals: more than an entry's most items, more bonuses than the roubles limit allows, not now.
 */
enum class BonusAvailabilityErrorCode {
    AVAILABLE, BLOCKED_FAMILY_CARD, BLOCKED_CLIENT_PROFILE,
    EXCEED_MAX_ITEM_COUNT, EXCEED_AVAILABLE_BONUS_WITH_RUBLES_LIMIT, NOT_NOW,
}
