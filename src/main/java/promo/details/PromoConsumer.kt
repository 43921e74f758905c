/*
 * Consumes either loaded coupons or errors, with the mode deciding which. accept casts its input
 * to CouponDetails for modes 0, 1 and 3 and to Throwable otherwise, so a value of the wrong type
 * throws ClassCastException. Mode 0 sends one card analytics event, and modes 1 and 3 dispatch the
 * coupon as PromoData. Mode 2 reports a loading error and then dispatches LoadingState. Other
 * error modes send unauthorized users to the auth screen, and report any other error.
 */
package promo.details

import app.coupon.model.CouponDetails
import app.coupon.model.CouponHeaderDetails
import app.coupon.model.CouponTagDetails
import analytics.ImageLoader2
import app.card.CardState
import app.addresses2.ScreenDispatchLambda
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import app.screen.provider.ScreenProviderImpl
import io.reactivex.rxjava3.functions.Consumer
import ru.av.domain.entities.exception.UnauthorizedException

// mode: 0 = track the first loaded promo, 1 and 3 = dispatch the loaded promo,
// 2 = loading error, else = subscription error
class PromoConsumer(private val viewModel: PromoDetailsViewModel, private val mode: Int) : Consumer<Any> {
    override fun accept(o: Any) {
        when (mode) {
            0 -> handlePromoModel(o as CouponDetails)
            1 -> handlePromoModel(o as CouponDetails)
            2 -> handleError(o as Throwable)
            3 -> handlePromoModel(o as CouponDetails)
            else -> handleError(o as Throwable)
        }
    }

    fun handleError(e: Throwable) {
        when (mode) {
            2 -> {
                // The error is reported with a ScreenDispatchLambda before LoadingState is
                // dispatched.
                viewModel.errorHandler.report(e, ScreenDispatchLambda(viewModel, 25))
                viewModel.store.dispatch(LoadingState)
            }
            else -> {
                // An unauthorized failure queues the auth screen on the root navigation and then
                // navigates back. This needs navController to be an AppRouter and screenProvider
                // to be a ScreenProviderImpl, or the casts throw.
                if (e is UnauthorizedException) {
                    (viewModel.screenProvider as ScreenProviderImpl).createAuthScreen()
                        .to(RootNavigation())
                        .let { (viewModel.navController as AppRouter).postponeRoutes(it) }
                    (viewModel.navController as AppRouter).navigateBack(true)
                } else {
                    // No dispatch lambda is passed here, unlike the loading-error path.
                    viewModel.errorHandler.report(e, null)
                    viewModel.removeListener(ActionHandler(viewModel, 1))
                }
            }
        }
    }

    fun handlePromoModel(promoModel: CouponDetails) {
        when (mode) {
            0 -> {
                // isLoading works as a once-only guard: the first mode-0 call sets it, and later
                // mode-0 calls skip tracking.
                if (!viewModel.isLoading) {
                    viewModel.isLoading = true
                    // Only the first header item is used, and a missing header or field becomes an
                    // empty string.
                    val header = promoModel.couponItemDetails.filterIsInstance<CouponHeaderDetails>().firstOrNull()
                    val headerText = header?.header.orEmpty()
                    val subtitle = header?.textAboveHeader.orEmpty()
                    val tag = promoModel.couponItemDetails.filterIsInstance<CouponTagDetails>().firstOrNull()
                    // A missing tag item, tag or text each give an empty tag string.
                    val tagText = tag?.tag?.text.orEmpty()

                    ImageLoader2.track(
                        CardState(headerText, tagText, subtitle, promoModel.isSubscribed)
                    )
                }
            }
            else -> {
                // Every non-zero mode replaces the screen state with the loaded coupon.
                viewModel.store.dispatch(PromoData(promoModel))
            }
        }
    }
}
