package roulette5

import bravovan.BravoVanRepository
import roulettedata.RouletteRepository

/**
 * Both repositories come from the caller and are kept as private values.
 */
class RouletteViewModelFactory(
    private val rouletteRepository: RouletteRepository,
    private val bravoVanRepository: BravoVanRepository,
)
