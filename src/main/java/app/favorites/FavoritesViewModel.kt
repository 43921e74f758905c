/*
 * Holds the favourites screen's shared ThemedState and handles its top-level actions. The state
 * starts as LoadingState with a fixed colour, then each emitted user theme recolours it through
 * ViewModelConsumer kind 0. Clearing and restoring favourites each track an analytics event, call
 * the repository, and on error show a retry that calls the same method again.
 */
package app.favorites

import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import anniversary.details.ErrorConsumer
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.rx.applySchedulers
import helpers.NavigationHelper
import app.module.Effect
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.product.effects.ProductEffectRouter
import app.product6.ProductRepositoryWrapper
import app.product6.ProductUpdateUseCase
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import theme.GetUserThemeUseCase
import io.reactivex.rxjava3.internal.functions.Functions
import app.memory.ProductRepository
import analyticsevents.AnalyticsEvent
import io.reactivex.rxjava3.kotlin.subscribeBy

class FavoritesViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Marker,
    private val screenProvider: ScreenProvider,
    private val clearFavoritesProductsUseCase: ProductRepositoryWrapper,
    private val restoreFavoriteProductsUseCase: ProductUpdateUseCase,
    val errorHandler: ErrorHandler,
    getUserThemeUseCase: GetUserThemeUseCase
) : BaseViewModel(), LifecycleHolder<ThemedState>, Registrar<Effect>, EventHandler {

    /**
     * This initial colour stays until the first user theme arrives.
     */
    val favoritesState = ReducerStore<ThemedState>(LoadingState(0xFF124F2F.toInt()))
    val actionProcessor = ProductEffectRouter()

    init {
        val activeUserTheme = getUserThemeUseCase.observeLevels().applySchedulers()
        addAction(activeUserTheme.subscribe(
            ViewModelConsumer(this, 0),
            ErrorConsumer(24),
            Functions.EMPTY_ACTION
        ))
    }

    /**
     * These delegate to favoritesState and actionProcessor, so the view model serves as both state
     * holder and effect registrar.
     */
    override fun addListener(reducer: (ThemedState) -> ThemedState) = favoritesState.addListener(reducer)
    override fun removeListener(function: (ThemedState) -> Unit) = favoritesState.removeListener(function)
    override fun register(effect: Effect) = actionProcessor.register(effect)
    override fun getComponent() = actionProcessor.component
    override fun getLifecycle() = favoritesState.lifecycle

    /**
     * Actions other than the four CloseEffect values are ignored; openProfile casts navigator to
     * AppRouter and throws ClassCastException if it is another Marker.
     */
    override fun handle(action: Action2) {
        when (action) {
            CloseEffect.clear -> clearFavorites()
            CloseEffect.back -> NavigationHelper.navigateBack(navigator)
            CloseEffect.openProfile -> (navigator as AppRouter).launch(
                screenProvider.createScreenAnalyticsScreen("Profile"),
                Navigation(),
                false
            )
            CloseEffect.restore -> restoreFavorites()
        }
    }

    fun clearFavorites() {
        val event = AnalyticsEvent("wishlist", 5)
        AnalyticsManager.track(event)
        // On subscribe, ViewModelConsumer kind 1 registers ReloadEffect; on completion
        // ShowClearRecoverySnackbar is registered.
        val clearFavorites = (clearFavoritesProductsUseCase.productRepository as ProductRepository).clearFavorites()
            .applySchedulers().doOnSubscribe(ViewModelConsumer(this, 1))
        addAction(clearFavorites.subscribeBy(onError = ErrorCallback(this, 0), onComplete = { register(ShowClearRecoverySnackbar) }))
    }

    fun restoreFavorites() {
        val event = AnalyticsEvent("wishlist", 26)
        AnalyticsManager.track(event)
        // Unlike clearing, restoring registers no effect on subscribe or on completion.
        val restoreFavorites = (restoreFavoriteProductsUseCase.productRepository as ProductRepository).restoreFavorites()
            .applySchedulers()
        addAction(restoreFavorites.subscribeBy(onError = ErrorCallback(this, 1)))
    }
}
