package app.game

/** The roulette game's state: spins left, none left, too many spins, or spins to buy. */
enum class RouletteGameState {
    ACTIVE,
    NOTRY,
    OVERHEATED,
    BUYTRY,
}
