package app.events5

import analytics.AnalyticsManager
import app.cart.UserRepositoryImpl
import app.cart.usecase.CheckoutDependencies
import app.delivery8.PostponedProductRepositoryImpl
import app.error3.Logger2
import app.navigation2.BottomSheet
import app.rx.applySchedulers
import app.screen.args.Delivery
import app.screen.args.Pickup
import app.splash.SplashScreenArguments
import cart.UserSettingsStore
import events2.SnackbarType
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy
import ml.ScreenSource
import rewards.model.ClickEvent

/*
 * SplashViewModel's jobs that wait for their use cases (out of the build, README "The start"): the postponed
 * product added to the cart once the age is confirmed and the delivery snackbar's button. Moved here from the view
 * model's init and `handle` as they stood, to go back once their classes come in.
 */

/** The postponed product: added to the cart once the user's age is confirmed. */
internal fun SplashViewModel.observePostponedProduct(observePostponedProductUseCase: CheckoutDependencies) {
    // отложенный товар
    val postponedProduct =
        (observePostponedProductUseCase.postponedProductRepository as PostponedProductRepositoryImpl)
            .localSource.postponedProduct
            .distinctUntilChanged()
    val adultConfirmed =
        ((observePostponedProductUseCase.userRepository as UserRepositoryImpl).settingsStore as UserSettingsStore)
            .adultConfirmed
    // This emits only after both sources have emitted once, and repeats of the same product
    // and adult pair are dropped.
    addAction(
        Observables.combineLatest(postponedProduct, adultConfirmed)
            .distinctUntilChanged()
            .map { (product, isAdultConfirmed) ->
                observePostponedProductUseCase.toRequest(product, isAdultConfirmed)
            }
            .filter { it.isRequired }
            .flatMap { observePostponedProductUseCase.loadProduct(it) }
            .map { it.product }
            .switchMapSingle { observePostponedProductUseCase.addToCart(it) }
            .applySchedulers()
            .subscribeBy(onError = { Logger2.e(it) })
    )
}

/** The delivery snackbar's button (`TryOpenDeliveryApp`): the pickup or the delivery tab of the delivery types. */
internal fun SplashViewModel.tryOpenDeliveryApp(action: Any, screenProvider: Any, navController: Any) {
    when (action) {
            is SplashAction.TryOpenDeliveryApp -> {
                // Trying to postpone the cart opens the pickup tab, otherwise the delivery tab.
                if (action.didTryPostponeCart) {
                    AnalyticsManager.track(ClickEvent(SnackbarType.PICKUP_SNACKBAR))
                }
                val args = SplashScreenArguments(
                    if (action.didTryPostponeCart) {
                        Pickup(false)
                    } else {
                        Delivery(false)
                    },
                    ScreenSource.DELIVERY_SNACKBAR
                )
                navController.navigateTo(
                    screenProvider.deliveryTypesScreen(args),
                    BottomSheet(null, false, true),
                    false
                )
            }
    }
}
