package app.promo.mapping

import io.reactivex.rxjava3.core.Single
import app.api.ApiHolder
import io.reactivex.rxjava3.core.Flowable
import roulettedata.RouletteRepository
import app.game.RouletteDetails
import app.rx.operators.ValueBox
import gamification.api.GamificationDataSource
import app.factory3.GameStateHolder
import app.factory3.RouletteMappers
import roulette.processing.ProcessorHolder

/**
 * Roulette promo content from the network source, kept in memory
 *
 * @param promoDetailsNetworkSource promo source
 * @param rouletteMemorySource holder of the latest roulette details in memory
 * @param rouletteDetailsMapper maps network details to roulette details
 * @param rouletteSpinResultMapper maps network spin result to roulette spin result
 */
class PromoRepository(
    val promoDetailsNetworkSource: ApiHolder,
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
    fun loadPromoDetails(id: String): Single<RouletteDetails> {
        val promoDetails = promoDetailsNetworkSource.api.getLoyaltyFeedItem(id)
        // Network details are mapped to RouletteDetails first. The memory step casts its input to
        // RouletteDetails, so the two mappers cannot swap places.
        val mapped = promoDetails.map { PromoMapper(this, 0).apply(it) as RouletteDetails }
        return mapped.flatMap { PromoMapper(this, 1).apply(it) as Single<RouletteDetails> }
    }

    /**
     * Roulette flow for [id]: details kept in memory, loaded when there are none
     */
    fun loadRoulette(id: String): Flowable<RouletteDetails> {
        val processor = rouletteMemorySource.processor
        // The flow starts from the memory processor, so subscribers get kept details whenever they
        // are present.
        val mapped = processor.map { kept -> ValueBox(kept[id]) }
        val bufferSize = Flowable.bufferSize()
        // Each value from memory goes through RouletteFlowMapper type 0. Missing details trigger a
        // network load for this id.
        return mapped.flatMap({ RouletteFlowMapper(this, id, 0).apply(it) as Flowable<RouletteDetails> }, false, bufferSize, bufferSize)
    }
}
