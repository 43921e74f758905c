package roulette5

import roulettedata.RouletteRepository

/**
 * Holds just the repository passed in, fixed for the instance.
 */
internal class RouletteStatusProvider(
    rouletteRepository: RouletteRepository,
) {
    private val repository: RouletteRepository = rouletteRepository
}
