package rewards.model

/** Whose card a loyalty card event is about: the user's own or a family member's. */
enum class LoyaltyCardType { PRIMARY, FAMILY }
