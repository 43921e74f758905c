package app.loyaltycard

/** How much of the loyalty card a screen shows. */
enum class CardSize {
    LOADING,
    GUEST,
    PREVIEW,
    NORMAL,
    DETAILED,
}
