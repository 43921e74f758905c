package roulette5

import roulettedata.RouletteRepository

/**
 * Holds only the given repository, never reassigned after construction.
 */
internal class RouletteSpinProvider(rouletteRepository: RouletteRepository) {

    private val repository: RouletteRepository = rouletteRepository
}
