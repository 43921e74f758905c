package app.cart3

/** Whether the cart can be paid with bonuses: available, or blocked by a family card or the client's profile. */
enum class BonusAvailabilityErrorCode { AVAILABLE, BLOCKED_FAMILY_CARD, BLOCKED_CLIENT_PROFILE }
