package roulette5

import roulettedata.RouletteRepository

/**
 * Stores the supplied repository privately; no other state is kept.
 */
internal class RouletteBetProvider(
    rouletteRepository: RouletteRepository,
) {
    private val repository: RouletteRepository = rouletteRepository
}
