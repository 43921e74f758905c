package roulette5

import roulettedata.RouletteRepository

/**
 * Keeps the given repository as its only, never reassigned, field.
 */
internal class RouletteHistoryProvider(
    rouletteRepository: RouletteRepository,
) {
    private val repository: RouletteRepository = rouletteRepository
}
