/*
 * Drives the roulette details screen. On creation it combines the roulette loaded for the promo id
 * in arguments.label with the profile stream, maps each pair to a RouletteInfoBase state and puts
 * that state into a reducer store that starts as RouletteInfoLoading. The UI observes the store
 * through getLifecycle and sends taps to handle. Each tap either reduces the current state, opens
 * a bottom-sheet screen through the router, or registers an OpenBrowser effect on the effect
 * router. Stream errors go to the error handler.
 */
package roulette

import androidx.lifecycle.LiveData
import app.events2.Action2
import app.events2.EventHandler
import analytics.params.AnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import roulette.screens2.BoughtAttemptsScreen
import auth2.ProfileProvider
import app.module.Effect
import app.module.Registrar
import app.effects2.ErrorHandler
import helpers.NavigationHelper
import roulette.info.RouletteInfoStateMapper
import app.model2.Labeled
import app.model2.Prize
import app.uimodel.DescriptionUiModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.settings3.Marker
import promo.details.screen.PromoDetailsScreen
import app.promo.mapping.PromoRepository
import rewards.model.RewardWrapper
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import io.reactivex.rxjava3.core.Flowable
import roulette5.RouletteStatusProvider
import app.nav.BaseViewModel

/**
 * The code below casts the status provider's repository to PromoRepository, navController to
 * AppRouter and every registered effect to OpenBrowser; any other runtime type throws
 * ClassCastException.
 */
class RouletteDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: Labeled,
    observeRouletteDetailsUseCase: RouletteStatusProvider,
    observeAuthStateUseCase: ProfileProvider,
    private val rouletteDetailsMapper: RouletteInfoStateMapper,
    errorHandler: ErrorHandler,
    private val screenProvider: ScreenProvider,
    private val navController: Marker
) : BaseViewModel(), EventHandler, Registrar<Effect>, LifecycleHolder<RouletteInfoBase> {

    /**
     * Holds the current screen state; RouletteInfoLoading stays until the first mapped state
     * arrives.
     */
    private val stateStore = ReducerStore<RouletteInfoBase>(RouletteInfoLoading)
    /**
     * Receives the OpenBrowser effects from register and handle; getComponent exposes it to
     * whoever consumes effects.
     */
    private val effectChannel = ProductEffectRouter()

    init {
        // The same label serves as the promo id for loading the roulette and for building prize
        // details.
        val promoId = arguments.label
        // Roulette details are combined with the auth state and mapped to the screen state
        addAction(
            NavigationHelper.applySchedulers(
                Flowable.combineLatest(
                    (observeRouletteDetailsUseCase.repository as PromoRepository).loadRoulette(promoId),
                    observeAuthStateUseCase.getProfile()
                ) { details, authState -> details to authState }
                    .map { rouletteDetailsMapper.map(it) }
            ).subscribe({ newState -> addListener { newState } }, { errorHandler.showError(it, null) })
        )
    }

    override fun getLifecycle(): LiveData<RouletteInfoBase> = stateStore.stateHolder.state

    override fun register(effect: Effect) {
        effectChannel.register(effect as OpenBrowser)
    }

    override fun handle(action: Action2) {
        // An action that is not a RouletteAction throws here; RouletteAction types without a
        // branch fall to else and are ignored.
        when (val rouletteAction = action as RouletteAction) {
            // The description row's button shows the other text (the row's isExpanded flips).
            RouletteInfoDescriptionClicked -> addListener { state ->
                if (state !is RouletteInfoData) state
                else state.copy(rouletteInfoItems = state.rouletteInfoItems.map { item ->
                    if (item !is DescriptionUiModel) item
                    else with(item) {
                        // Only isExpanded is inverted, so a second tap restores the original text;
                        // other items, and states that are not RouletteInfoData, pass through
                        // unchanged.
                        DescriptionUiModel(descriptionShort, descriptionFull, moreInfoButtonTextColor,
                            moreInfoButtonBackgroundColor, textColor, !isExpanded)
                    }
                })
            }
            // The footer's button (enabled while attempts can be bought) opens the attempts' purchase.
            RouletteInfoClicked -> (navController as AppRouter).launch(
                BoughtAttemptsScreen(arguments),
                BottomSheet(null, false, true),
                false
            )
            is PartnerClicked -> effectChannel.register(OpenBrowser(rouletteAction.link))
            is ItemPrizeClicked -> {
                // The prize tap is tracked before its details sheet opens; the details screen
                // identifies the prize by its id together with the promo label.
                AnalyticsEvent.track(RewardWrapper(rouletteAction.prizeName, 13, 0))
                (navController as AppRouter).launch(
                    PromoDetailsScreen(Prize(rouletteAction.id, arguments.label)),
                    BottomSheet(null, false, true),
                    false
                )
            }
            else -> Unit
        }
    }

    override fun getComponent() = effectChannel.getComponent()

    /**
     * Every state change goes through a reducer of the current state; the init subscription
     * ignores the old state and replaces it with each newly mapped one.
     */
    override fun addListener(reducer: (RouletteInfoBase) -> RouletteInfoBase) {
        stateStore.addListener(reducer)
    }

    override fun removeListener(block: (RouletteInfoBase) -> Unit) {
        stateStore.removeListener(block)
    }
}
