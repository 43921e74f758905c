package app.favorites

import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import anniversary.details.ErrorConsumer
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.rx.applySchedulers
import app.extensions.navigateBack
import app.memory.StateConsumer
import app.module.Effect
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.ModelManager
import app.product.effects.ProductEffectRouter
import app.product6.ProductRepositoryWrapper
import app.product6.ProductUpdateUseCase
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import device.info.FragmentArgsUtil
import events2.AnalyticsEventFactory
import io.reactivex.rxjava3.kotlin.subscribeBy
import location.mapping.ResultMapper

class FavoritesViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Marker,
    private val screenProvider: ScreenProvider,
    private val clearFavoritesProductsUseCase: ProductRepositoryWrapper,
    private val restoreFavoriteProductsUseCase: ProductUpdateUseCase,
    val errorHandler: ErrorHandler,
    getUserThemeUseCase: LoyaltyLevelMapper
) : BaseViewModel(), LifecycleHolder<ThemedState>, Registrar<Effect>, EventHandler {

    /**
     * Starts in the loading state with a fixed default color; each user theme emission replaces
     * that color.
     */
    val favoritesState = ReducerStore<ThemedState>(LoadingState(0xFF124F2F.toInt()))
    val actionProcessor = ProductEffectRouter()

    init {
        val activeUserTheme = getUserThemeUseCase.observeLevels().applySchedulers()
        // Each theme emission is folded into the state by ViewModelConsumer kind 0, and completion
        // does nothing.
        this += activeUserTheme.subscribe(
            ViewModelConsumer(this, 0),
            ErrorConsumer(24),
            FragmentArgsUtil.emptyAction
        )
    }

    override fun addListener(reducer: (ThemedState) -> ThemedState) = favoritesState.addListener(reducer)
    override fun removeListener(function: (ThemedState) -> ThemedState) = throw NullPointerException()
    override fun register(effect: Effect) = actionProcessor.register(effect)
    override fun getComponent() = actionProcessor.component
    override fun getLifecycle() = favoritesState.stateHolder.lifecycle

    override fun handle(action: Action2) {
        when (action) {
            CloseEffect.clear -> clearFavorites()
            CloseEffect.back -> navigator.navigateBack()
            // Assumes the navigator is an AppRouter; any other Marker throws ClassCastException
            // here.
            CloseEffect.openProfile -> (navigator as AppRouter).launch(
                screenProvider.createScreenAnalyticsScreen("Profile"),
                ModelManager()
            )
            CloseEffect.restore -> restoreFavorites()
        }
    }

    /**
     * The event is tracked before subscribing, so every retry through ErrorCallback tracks it
     * again.
     */
    fun clearFavorites() {
        val event = AnalyticsEventFactory(5)
        AnalyticsManager.track(event)
        // doOnSubscribe sends ReloadEffect when the clear starts; ignoreElements keeps only
        // completion and error.
        val clearFavorites = clearFavoritesProductsUseCase.productRepository.let { repository ->
            repository.resultSubject.lift(StateConsumer(repository, 0)).map(ResultMapper.clearResult)
        }.ignoreElements().applySchedulers().doOnSubscribe(ViewModelConsumer(this, 1))
        this += clearFavorites.subscribeBy(onError = ErrorCallback(this, 0))
    }

    /**
     * Follows the same flow as clearFavorites but sends no ReloadEffect on subscribe; an error
     * offers a restore retry.
     */
    fun restoreFavorites() {
        val event = AnalyticsEventFactory(26)
        AnalyticsManager.track(event)
        val restoreFavorites = restoreFavoriteProductsUseCase.productRepository.let { repository ->
            repository.resultSubject.lift(StateConsumer(repository, 1)).map(ResultMapper.restoreResult)
        }.ignoreElements().applySchedulers()
        this += restoreFavorites.subscribeBy(onError = ErrorCallback(this, 1))
    }
}
