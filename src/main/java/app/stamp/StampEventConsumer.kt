package app.stamp

import anniversary.details.StateReducer
import app.combiners.StampBalanceCombiner
import app.carousel2.ErrorReportConsumer
import app.events8.DispatchLambda
import app.mapping3.DispatchingMapper
import prilelia.ViewBindingFactory
import app.rx.addTo
import app.stamp.ui.NorsaNixFragmentUiModel
import app.stamp.ui.StampProductsCarouselItemUiModel
import app.ui.events.LambdaDispatcher
import app.util.mapItems
import app.util.toObservable
import app.error3.Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles the stream results of [NorsaNixViewModel]; [kind] selects the handler.
 */
class StampEventConsumer(
    val viewModel: NorsaNixViewModel,
    val kind: Int
) : Consumer<Any> {

    /**
     * kind 0 marks loading, 1 handles loaded details, 2 handles a load error, 3 handles mapped
     * products, 4 handles theme levels, others handle the balance.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.addListener(ViewBindingFactory.LOADING)

            // Both follow-up subscriptions go into viewModel.disposables, so a Retry's clear()
            // cancels them with the main load.
            1 -> {
                val fragmentUiModel = value as NorsaNixFragmentUiModel
                viewModel.addListener(LambdaDispatcher(fragmentUiModel, 10))
                val carouselItems = fragmentUiModel.norsaNixItems
                    .filterIsInstance<StampProductsCarouselItemUiModel>()
                val productsIds = carouselItems
                    .map { it.stampProductsCarouselUiModel.productIds() }
                    .flatten()
                // Ids from every carousel item go into one request; flatten does not remove
                // duplicates.
                val products = viewModel.getProductByIdsUseCase.repository
                    .getProducts(productsIds, true)
                    .toObservable()
                    .switchMap(DispatchingMapper(viewModel, 14))
                // A failed product fetch or mapping yields an empty list rather than an error.
                toObservable(
                    mapItems(products, viewModel.stampProductsMapper::invoke)
                        .onErrorReturnItem(emptyList())
                )
                    .subscribe(StampEventConsumer(viewModel, 3), ErrorReportConsumer(6))
                    .addTo(viewModel.disposables)

                // Emits only after both profile and config have emitted, then again on every
                // change of either.
                toObservable(
                    Observable.combineLatest(
                        viewModel.authStateUseCase.profile,
                        viewModel.getUserPointsUseCase.getConfig(),
                        StampBalanceCombiner.INSTANCE
                    )
                )
                    .subscribe(StampEventConsumer(viewModel, 5), ErrorReportConsumer(8))
                    .addTo(viewModel.disposables)
            }

            2 -> {
                // Logged before the state switches to the error screen.
                Logger2.logError(value as Throwable)
                viewModel.addListener(ViewBindingFactory.ERROR)
            }

            3 -> viewModel.removeListener(DispatchLambda(13, value, viewModel))

            4 -> viewModel.addListener(StateReducer(value, 17))

            else -> viewModel.removeListener(DispatchLambda(14, value, viewModel))
        }
    }
}
