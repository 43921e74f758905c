package app.loyalty.level

/** Where a loyalty level stands for the user. */
enum class LoyaltyStatus {
    CURRENT,
    ARCHIVED,
    UNARCHIVED,
    CONFIRMED,
    COMPLETED,
}
