package roulette

/** The roulette game host's pages, in their tab order: the game, then the roulette's info. */
enum class RouletteTab { GAME, INFO }
