/*
 * A Mapper whose kind picks one of two transformations. Kind 0 expects a Boolean, renders
 * StoreService before the load starts, and returns the resolved roulette details chain with a
 * kind-2 SubscribeConsumer run on success. Any other kind maps RouletteHostMapperParams through
 * hostDetailsMapper.
 */
package app.subscription.presentation

import app.functions.Mapper
import app.promo.mapping.PromoRepository
import app.toolbar.DecoratedToolbar
import pelmero.RouletteHostMapperParams

internal class SubscribeMapper(val presenter: RouletteViewModel, private val kind: Int) : Mapper {
    override fun apply(obj: Any): Any {
        // when (0) with kind as the branch condition matches only when kind equals 0; the Boolean
        // obj is then passed on to DecoratedToolbar along with 2.
        return when (0) {
            kind -> {
                obj as Boolean
                presenter.renderState(StoreService)
                (presenter.fetchRouletteDetailsUseCase.repository as PromoRepository)
                    .loadRouletteDetails(presenter.arguments.loyaltyObjectId)
                    .doOnSuccess(SubscribeConsumer(presenter, 2))
                    .thenError(DecoratedToolbar(obj, 2))
                    .resolve()
            }
            else -> {
                obj as RouletteHostMapperParams
                presenter.hostDetailsMapper.map(obj)
            }
        }
    }
}
