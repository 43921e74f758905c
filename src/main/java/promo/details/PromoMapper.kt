/*
 * Rx mapping step whose behaviour depends on its mode. Mode 0 takes ContentDetails, checks auth
 * and maps the boolean with ScreenStateMapper mode 4. Any other mode takes a PromoSubscribeResult,
 * fetches the promo again by the screen's id and sends each emission through mode 0. It keeps only
 * the first result.
 */
package promo.details

import app.loyalty2.PromoSubscribeResult
import app.loyalty3.ContentDetails
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.mapping2.ScreenStateMapper

class PromoMapper(private val viewModel: PromoDetailsViewModel, private val mode: Int) :
    Function<Any, SingleSource<*>> {
    override fun apply(o: Any): SingleSource<*> {
        return when (mode) {
            0 -> {
                val promoDetails = o as ContentDetails
                val authObs: io.reactivex.rxjava3.core.Single<Boolean> =
                    viewModel.checkAuthStateUseCase.check()
                authObs.map(ScreenStateMapper(4, promoDetails, viewModel))
            }
            else -> {
                // reloads the promo details after subscribing
                o as PromoSubscribeResult
                val promoId = viewModel.arguments.id
                // firstOrError turns the stream into a Single: later emissions are dropped, and an
                // empty stream fails with NoSuchElementException.
                viewModel.getPromoDetailsUseCase.get(promoId).flatMapSingle(PromoMapper(viewModel, 0)).firstOrError()
            }
        }
    }
}
