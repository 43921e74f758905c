package app.promo.mapping

import app.api.ApiHolder
import bh.e_2
import domain.RouletteRepository
import gamification.api.GamificationDataSource
import ids.IdMapper
import rx.operators.e0_2
import app.factory3.GameStateHolder
import app.factory3.RouletteMappers
import roulette.processing.ProcessorHolder
import concurrent.zip.g_2

/**
 * Roulette promo content from the network source, kept in memory
 *
 * @param obroRixNetworkSource promo source
 * @param rouletteMemorySource holder of the latest roulette details in memory
 * @param rouletteDetailsMapper maps network details to roulette details
 * @param rouletteSpinResultMapper maps network spin result to roulette spin result
 */
class PromoRepository(
    val obroRixNetworkSource: ApiHolder,
    val gamificationNetworkSource: GamificationDataSource,
    val rouletteMemorySource: ProcessorHolder,
    val rouletteDetailsMapper: RouletteMappers,
    val rouletteSpinResultMapper: GameStateHolder
) : RouletteRepository {
    /**
     * Loads promo details and keeps them in memory
     *
     * @param id promo id for detail load
     */
    fun loadObroRix(id: String): g_2 {
        val obroRix = obroRixNetworkSource.api.loadObroRix(id)
        // Network details are mapped to RouletteDetails first. The memory step casts its input to
        // RouletteDetails, so the two mappers cannot swap places.
        val mapped = g_2(obroRix, PromoMapper(this, 0), 1)
        return g_2(mapped, PromoMapper(this, 1), 0)
    }

    /**
     * Roulette flow for [id]: details kept in memory, loaded when there are none
     */
    fun loadRoulette(id: String): e_2 {
        val processor = rouletteMemorySource.processor
        // The flow starts from the memory processor, so subscribers get kept details whenever they
        // are present.
        val mapped = e0_2(processor, IdMapper(id, 8), 1)
        val bufferSize = e_2.a
        // Each value from memory goes through RouletteFlowMapper type 0. Missing details trigger a
        // network load for this id.
        return mapped.y(RouletteFlowMapper(this, id, 0), false, bufferSize, bufferSize)
    }
}
