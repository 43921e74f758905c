package roulettedata

/** The roulette game's data (its details, spins and history): what the game's providers and the sign-out take. */
interface RouletteRepository
