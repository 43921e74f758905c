package app.model2

/** Where the cards screen was opened from, parcelled by name. */
enum class CardsFragmentRoot {
    MAIN,
    LOYALTY,
}
