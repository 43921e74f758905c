package app.promo.mapping

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import app.game.RouletteDetails
import app.rx.operators.ValueBox
import app.roulette4.RouletteSpinResult as SpinResultNetworkData

/**
 * Roulette flow mappings for [promoId], chosen by [type]:
 * 0 - details kept in memory or loaded ones, else - loaded details with the spin result
 */
class RouletteFlowMapper(
    val promoRepository: PromoRepository,
    val promoId: String,
    val type: Int
) : Function<Any, Any> {

    override fun apply(data: Any): Any = when (type) {
        0 -> {
            val optional = data as ValueBox<*>
            // An empty box means no details are in memory, so they are loaded by promoId.
            // Otherwise the kept details are emitted without a request.
            val details = optional.value as RouletteDetails?
            details?.let { Flowable.just(it) } ?: promoRepository.loadPromoDetails(promoId).toFlowable()
        }
        else -> {
            val spinResultNetworkData = data as SpinResultNetworkData
            // The spin result is combined with freshly loaded details, which loadPromoDetails also
            // keeps in memory.
            val promoDetails = promoRepository.loadPromoDetails(promoId)
            promoDetails.map { PromoMapper(promoRepository, 2).apply(spinResultNetworkData) }
        }
    }
}
