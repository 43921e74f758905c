/*
 * Holds the roulette repository it is given and exposes it as repository.
 */
package roulette5

import roulettedata.RouletteRepository

class RouletteBetProvider(
    rouletteRepository: RouletteRepository,
) {
    val repository: RouletteRepository = rouletteRepository
}
