package roulette5

import app.game.RouletteDetails
import app.promo.mapping.PromoRepository
import io.reactivex.rxjava3.core.Flowable
import roulettedata.RouletteRepository

/**
 * Holds only the given repository, never reassigned after construction.
 */
class RouletteSpinProvider(rouletteRepository: RouletteRepository) {

    val repository: RouletteRepository = rouletteRepository

    /** The roulette's details, kept ones first, loaded when there are none (the repository must be the graph's PromoRepository). */
    operator fun invoke(rouletteId: String): Flowable<RouletteDetails> = (repository as PromoRepository).loadRoulette(rouletteId)
}
