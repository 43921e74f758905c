package app.carousel2

import analytics.ImageLoader2
import app.card.CardState
import app.effects2.AlertEffect
import app.error3.Logger2
import app.loyalty2.PromoSubscribeResult
import app.navigation2.Navigation
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.ToolbarUiModel
import app.screen.MessageScreenArguments
import bonus.account.ContentItemWrapper
import io.reactivex.rxjava3.functions.Consumer
import app.navigation2.AppRouter
import ru.av.domain.entities.exception.NoConnectionException
import ru.av.feature.obrorix.screens.details.presentation.ProfileUnfilledException
import ru.av.vkusomania.R

/**
 * Обработчик событий экрана деталей промокампании.
 *
 * @property presenter Делегат для управления [PromoDetailsViewModel].
 * @property kind Вид обрабатываемого события.
 */
class CatalogPromoConsumer(
    private val presenter: PromoDetailsViewModel,
    private val kind: Int,
) : Consumer<Any> {

    /**
     * kind fixes the expected type of t, and a mismatch throws ClassCastException. Kinds 0 and 5
     * both go to applyFlag, which checks kind again. Kind 4 and every unlisted kind go to
     * handleError.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> applyFlag(t as Boolean)

            1 -> (t as ContentItemWrapper).also {
                // The toolbar color is applied only in LoadingState or ErrorState; in any other
                // state it is dropped and setState is not called. A missing toolbarUiModel is
                // created holding only the color. The state is the store's current one: the screen's
                // (posted) may still be the loading state that loaded details just replaced.
                when (val state = presenter.reducerStore.stateHolder.currentState) {
                    is LoadingState -> LoadingState(
                        toolbarUiModel = state.toolbarUiModel?.copy(color = it.themeColor)
                            ?: ToolbarUiModel(color = it.themeColor), state.navigationBarUiModel
                    )
                    is ErrorState -> ErrorState(
                        toolbarUiModel = state.toolbarUiModel?.copy(color = it.themeColor)
                            ?: ToolbarUiModel(color = it.themeColor), state.navigationBarUiModel
                    )
                    else -> null
                }?.also {
                    presenter.setState(it)
                }
            }

            2 -> {
                // On subscribe to the load: the screen shows its loading state, keeping its bars.
                presenter.addListener { LoadingState(it.screen, it.title) }
            }

            3 -> (t as PromoDetailsFragmentUiModel).also { model ->
                presenter.favoriteEntryPoint?.also { entry ->
                    val description = (model.promoDetailsItems.firstOrNull() as? HybridOfferDetailsUiModel)
                        ?.carouselUiModel?.hybridOfferPartUiModels?.firstOrNull()?.descriptionHeader.orEmpty()
                    // Tracking runs only when favoriteEntryPoint is set. The description is empty
                    // when the first item is not a HybridOfferDetailsUiModel or its carousel has
                    // no items.
                    ImageLoader2.track(
                        CardState(
                            entryPoint = entry.entryPoint,
                            favoriteProductTitle = description,
                            added = entry.subscribed,
                        )
                    )
                }
                // Content is applied whether or not tracking ran.
                presenter.addListener(StateReducer(model, 1))
            }

            4 -> handleError(t as Throwable)

            5 -> applyFlag(t as Boolean)

            6 -> (t as PromoSubscribeResult).also {
                val message = it.message
                presenter.onSubscribe(message = message)
            }

            else -> handleError(t as Throwable)
        }
    }

    private fun applyFlag(t: Boolean) {
        when (kind) {
            0 ->
                if (t) {
                    presenter.subscribeToPromo()
                } else {
                    // Only for false: the auth screen is passed to postponeRoutes before
                    // navigateBack leaves this screen.
                    (presenter.navController as AppRouter).postponeRoutes(
                        presenter.screenProvider.createAuthScreen() to Navigation(),
                    )
                    (presenter.navController as AppRouter).navigateBack(true)
                }
            // Kind 5: whether the profile questionnaire must be filled before the subscription.
            else ->
                if (t) presenter.errorHandler.showError(ProfileUnfilledException(presenter.currentLoyaltyType()), null)
                else presenter.subscribeToPromo()
        }
    }

    private fun handleError(t: Throwable) {
        when (kind) {
            4 -> {
                // Kind 4: the state switches to loading right after showError is called; the error
                // consumer later moves it back to content.
                // Kind 4: the load failed; the screen shows its error state and the alert's retry
                // loads again.
                presenter.errorHandler
                    .showError(
                        t,
                        retryAction = { presenter.loadData() }
                    )
                presenter.addListener { ErrorState(it.screen, it.title) }
            }
            else ->
                presenter
                    .run {
                        // A subscription error keeps the content. A NoConnectionException is logged and
                        // raises a retry alert bound to SubscribeToOfferReference; other errors
                        // go to the error handler.
                        when (t) {
                            is NoConnectionException -> {
                                Logger2.error(t)
                                errorHandler.register(
                                    AlertEffect(
                                        messageScreenArguments = MessageScreenArguments(
                                            titleResId = R.string.default_error_title,
                                            descriptionResId = R.string.promo_details_no_connection_alert_message,
                                            positiveResId = R.string.default_error_action_retry,
                                        ),
                                        retryAction = SubscribeToOfferReference(presenter),
                                    )
                                )
                            }
                            else -> errorHandler.showError(t, null)
                        }
                    }
        }
    }
}
