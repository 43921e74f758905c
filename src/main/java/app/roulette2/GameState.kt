package app.roulette2

/** The roulette game's state as the server sends it (`GameStateMapper` maps it to the screen's). */
enum class GameState {
    ACTIVE,
    NOTRY,
    OVERHEATED,
    BUYTRY,
}
