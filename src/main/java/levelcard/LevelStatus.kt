package levelcard

/** A loyalty level card's status, as `ResourceMapper` maps it from the level's `LoyaltyStatus`. */
enum class LevelStatus {
    CURRENT,
    ARCHIVED,
    UNARCHIVED,
    CONFIRMED,
    COMPLETED,
}
