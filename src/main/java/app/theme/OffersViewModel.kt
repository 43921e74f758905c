/*
 * Drives the offers screen. A reducer store holds the screen state, starting at Loading, and the
 * view reads it through getLifecycle. Construction starts the offers load and a theme-colour
 * stream whose colours go as effects to the router behind getComponent. handle turns user actions
 * into navigation, analytics or a colour reset.
 */
package app.theme

import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LiveData
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.lambdas2.ErrorConsumer
import app.model2.FavoriteProductAnalytics
import app.model2.Promo
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import auth2.ProfileProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.functions.Functions
import decoration.BorderDecoration
import helpers.NavigationHelper
import app.util4.moveToRoot
import kotlin.jvm.internal.Ref
import loyalty.GetLoyaltyFeedWidgetsUseCase
import loyalty.GetSubscriptionsUseCase
import theme.GetUserThemeUseCase

class OffersViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val getLoyaltyFeedWidgetsUseCase: GetLoyaltyFeedWidgetsUseCase,
    val getSubscriptionsUseCase: GetSubscriptionsUseCase,
    val getAuthStateUseCase: ProfileProvider,
    val stateMapper: BorderDecoration,
    val errorHandlerViewModelDelegate: ErrorHandler,
    getUserThemeUseCase: GetUserThemeUseCase,
) : BaseViewModel(), EventHandler, LifecycleHolder<ThemeEventBase>, Registrar<Effect> {

    /**
     * Starting at Loading means observers see the loading state before the first profile emission
     * arrives.
     */
    val stateContainer: ReducerStore<ThemeEventBase> = ReducerStore(Loading)
    val effectRelay = ProductEffectRouter()

    init {
        loadData()
        // On subscribe, the theme stream first registers a fixed default colour, then registers
        // each emitted theme's colour; its errors go to the error consumer rather than the error
        // delegate.
        addAction(
            NavigationHelper.applySchedulers(
                getUserThemeUseCase
                    .observeLevels()
                    .doOnSubscribe(
                        ActionConsumer(
                            this,
                            0
                        )
                    )
            )
                .subscribe(
                    ActionConsumer(
                        this,
                        1
                    ), ErrorConsumer(15), Functions.EMPTY_ACTION
                )
        )
    }

    override fun addListener(reducer: (ThemeEventBase) -> ThemeEventBase) {
        stateContainer.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Only ThemeColorActionBase effects are accepted; any other Effect fails this cast.
        effectRelay.register(effect as ThemeColorActionBase)
    }

    override fun handle(event: Action2) {
        // An event that is not a ThemeActionBase fails the cast, and subtypes not listed below do
        // nothing.
        when (val action = event as ThemeActionBase) {
            is OfferClicked -> {
                // FindOfferTitle fills this only for a FAVORITE offer in the current Data state;
                // otherwise it stays null and nothing is stored.
                val shortOffer = Ref.ObjectRef<FavoriteProductAnalytics?>()
                removeListener(FindOfferTitle(action.offerId, shortOffer, this))
                shortOffer.element?.let {
                    AnalyticsFieldStore.put(
                        AnalyticsEvent.FAVORITE_PRODUCT_ENTRY_POINT,
                        it,
                        true
                    )
                }
                // The promo screen opens on every click, whether or not analytics were stored.
                val punchCardsScreen = screenProvider.createPromoScreen(Promo(id = action.offerId, showToolbar = false))
                navController.launch(
                    screen = punchCardsScreen,
                    type = BottomSheet(),
                    false
                )
            }

            is ClearThemeAction -> navController.moveToRoot()

            is ResetThemeAction -> effectRelay.register(ClearColorAction.INSTANCE)
        }
    }

    override fun removeListener(block: (ThemeEventBase) -> Unit) {
        stateContainer.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        return effectRelay.getComponent()
    }

    fun loadData() {
        // Loading is dispatched before the load for that same emission starts, so shown offers
        // give way to the loading state.
        val profileWithLoading = getAuthStateUseCase.getProfile().doOnNext(ActionConsumer(this, 2))
        // Each call adds a new subscription; the error consumer's retry calls this method again,
        // so a failed chain is replaced by a fresh one.
        addAction(
            NavigationHelper.applySchedulers(
                profileWithLoading.flatMap { StateMapper(this, 0).apply(it) as Flowable<Any> }.map(StateMapper(this, 1))
            )
                .subscribe(
                    ActionConsumer(
                        this,
                        3
                    ), ActionConsumer(
                        this,
                        4
                    ), Functions.EMPTY_ACTION
                )
        )
    }

    override fun getLifecycle(): LiveData<ThemeEventBase> {
        return stateContainer.stateHolder.state
    }

}
