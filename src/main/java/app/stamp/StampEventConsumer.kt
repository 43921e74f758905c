/*
 * Turns each stream result of the stamp program viewmodel into a state change, choosing the
 * reducer by kind. Kind 1 stores the loaded program and then starts two follow-up streams, one for
 * products and one for the balance. Their results come back here as kinds 3 and 5. Both
 * subscriptions go into the viewmodel's disposables, so a reload cancels them.
 */
package app.stamp

import app.carousel2.ErrorReportConsumer
import io.reactivex.rxjava3.kotlin.addTo
import app.stamp.ui.StampBalanceUiModel
import app.user.model.Option
import auth2.UserState
import bonus.account.ContentItemWrapper
import helpers.NavigationHelper
import io.reactivex.rxjava3.functions.BiFunction
import app.stamp.ui.StampProgramFragmentUiModel
import app.stamp.ui.StampProductsCarouselItemUiModel
import stamp.card.StampProductCardUiModel
import app.error3.Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles the stream results of [StampProgramViewModel]; [kind] selects the handler.
 */
class StampEventConsumer(
    val viewModel: StampProgramViewModel,
    val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.addListener(StampProgramViewModel.LOADING)

            1 -> {
                val fragmentUiModel = value as StampProgramFragmentUiModel
                // This is stored first, because withProducts and withBalance leave the state alone
                // unless it holds a StampProgramDataState.
                viewModel.addListener { it.copy(detailsState = StampProgramDataState(fragmentUiModel)) }
                val carouselItems = fragmentUiModel.stampProgramItems
                    .filterIsInstance<StampProductsCarouselItemUiModel>()
                // Ids are joined without removing duplicates, so carousels [1, 2] and [2, 3]
                // request [1, 2, 2, 3].
                val productsIds = carouselItems
                    .map { it.stampProductsCarouselUiModel.productIds }
                    .flatten()
                val products = viewModel.getProductByIdsUseCase.productRepository
                    .getProducts(productsIds, true)
                    .toObservable()
                // A failed product fetch becomes an empty list, which makes withProducts drop
                // every carousel.
                NavigationHelper.applySchedulers(
                    products.map { list -> list.map(viewModel.stampProductsMapper::map) }
                        .onErrorReturnItem(emptyList())
                )
                    .subscribe(StampEventConsumer(viewModel, 3), ErrorReportConsumer(6))
                    .addTo(viewModel.disposables)

                // Unlike the main load, this stream is not cut to its first value, so each later
                // profile or points emission updates the balance again.
                NavigationHelper.applySchedulers(
                    Observable.combineLatest(
                        viewModel.authStateUseCase.profile.toObservable(),
                        viewModel.getUserPointsUseCase.getConfig().toObservable(),
                        BiFunction { user: UserState, points: Option -> StampBalanceUiModel(user.isAuthorized, points.stampsAmount) }
                    )
                )
                    .subscribe(StampEventConsumer(viewModel, 5), ErrorReportConsumer(8))
                    .addTo(viewModel.disposables)
            }

            2 -> {
                Logger2.error(value as Throwable)
                viewModel.addListener(StampProgramViewModel.ERROR)
            }

            // This is handed to the store as a block, so withProducts rebuilds from the state the
            // store passes in.
            3 -> @Suppress("UNCHECKED_CAST") viewModel.removeListener { viewModel.withProducts(it, value as List<StampProductCardUiModel>) }

            4 -> viewModel.addListener { it.copy(themeColor = (value as ContentItemWrapper).themeColor) }

            else -> viewModel.removeListener { viewModel.withBalance(it, value as StampBalanceUiModel) }
        }
    }
}
