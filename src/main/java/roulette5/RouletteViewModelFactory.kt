package roulette5

import bravovan.LoyaltyFeedRepository
import roulettedata.RouletteRepository

/**
 * Both repositories come from the caller; the game's spin reads the roulette one.
 */
class RouletteViewModelFactory(
    val rouletteRepository: RouletteRepository,
    private val loyaltyFeedRepository: LoyaltyFeedRepository,
)
