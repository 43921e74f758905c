/*
 * Runs the punch card details screen: it loads the card and its loyalty widgets on creation, keeps
 * the screen state in a ReducerStore that starts at PunchCardDetailsLoading, and sends one-off
 * effects through a ProductEffectRouter. UI events arrive through handle and become ActionHandler
 * instances passed to the store through removeListener. Load results flow through
 * PunchCardDetailsConsumer kinds 0 to 2, which dispatch the loading, loaded or error state.
 * ActionHandler, PunchCardDetailsConsumer and LoadPunchCardDetailsAction reach back into its
 * public fields and methods, so those fields are shared with them.
 */
package app.punchcard.presentation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LiveData
import app.checkout.state.MappingFunctions
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.navigation2.AppRouter
import app.navigation2.DropChain
import helpers.NavigationHelper
import app.loyalty3.PunchCard
import mapping.CardItemMapper
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import punch.arguments.PunchCardDetailsArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import data.loyalty.LoyaltyRepository
import data.widgets.LoyaltyWidgetsLoader
import app.loyalty.LoyaltyType
import io.reactivex.rxjava3.kotlin.Singles
import usecase.feed.GetLoyaltyFeedWidgetsUseCase
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import promo.SubscribeToPromoUseCase
import usecase.punch.GetPunchDetailsUseCase

class PunchCardDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val context: Context,
    val punchCardDetailsArgs: PunchCardDetailsArguments,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val punchCardMapper: CardItemMapper,
    val getLoyaltyFeedWidgetsUseCase: GetLoyaltyFeedWidgetsUseCase,
    val getPunchCardDetailsUseCase: GetPunchDetailsUseCase,
    val subscribeToPromoUseCase: SubscribeToPromoUseCase,
    val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    val errorHandler: ErrorHandler
) : BaseViewModel(),
        EventHandler,
        Registrar<Effect>,
        LifecycleHolder<PunchCardDetailsState> {

val effects = ProductEffectRouter()
/**
 * Both properties must stay above init: initialisers run in declaration order, and
 * loadPunchCardDetails dispatches to stateStore and adds actions as soon as it subscribes.
 */
val stateStore = ReducerStore<PunchCardDetailsState>(PunchCardDetailsLoading)

    init {
        // Loading starts at construction, so the first state after PunchCardDetailsLoading comes
        // from this load.
        loadPunchCardDetails()
    }

    override fun addListener(reducer: (state: PunchCardDetailsState) -> PunchCardDetailsState) {
        // Listener calls pass straight through to stateStore.
        return this.stateStore.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Only PunchCardDetailsEffect is accepted here; any other Effect throws ClassCastException.
        val punchCardDetailsEffect: PunchCardDetailsEffect = effect as PunchCardDetailsEffect
        this.effects.send(punchCardDetailsEffect)
    }

    override fun handle(action: Action2) {
        // Only PunchCardDetailsEvent is accepted; any other Action2 throws ClassCastException.
        when (action as PunchCardDetailsEvent) {
            // Handing over kind 0 reloads only from the DataLoadingError state.
            PunchCardDetailsEvents.RETRY_CLICKED -> {
                removeListener(ActionHandler(this, 0))
            }

            PunchCardDetailsEvents.BACK_CLICKED -> {
                // The back action mirrors how the screen was reached: it pops back when opened
                // with the arguments' flag (a deep link) and closes the chain otherwise.
                if (punchCardDetailsArgs.fromDeepLink) {
                    NavigationHelper.navigateBack(navController)
                } else {
                    (navController as AppRouter).dispatch(DropChain(false, false))
                }
            }

            PunchCardDetailsEvents.SUBSCRIBE_CLICKED -> {
                // The handler subscribes only when the current state is PunchCardDetailsLoaded.
                removeListener(ActionHandler(this, 1))
            }
        }
    }

    override fun removeListener(block: (state: PunchCardDetailsState) -> Unit) {
        return this.stateStore.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        // The screen collects effects such as progress and the subscribed notification from this
        // flow.
        return this.effects.effectFlow()
    }

    override fun getLifecycle(): LiveData<PunchCardDetailsState> {
        // The screen observes states from the store through this LiveData.
        return this.stateStore.getLifecycle()
    }

    fun loadPunchCardDetails() {
        val punchId: String = this.punchCardDetailsArgs.punchCardId
        // Both repository casts throw ClassCastException if the use cases hold another repository
        // type.
        val punchCardDetails = (this.getPunchCardDetailsUseCase.repository as LoyaltyRepository).getPunchCardDetails(punchId)
        // ofType drops a result that is not a PunchCard before the mapper turns it into the UI
        // model.
        val punchCardOnly = punchCardDetails.ofType(PunchCard::class.java)
        val punchCardSingle = punchCardOnly.toSingle()
        val punchCardModel = punchCardSingle.map { punchCardMapper.map(it) }

        val loyaltyType = LoyaltyType.PUNCH_CARD
        val widgetsRepository = getLoyaltyFeedWidgetsUseCase.repository as LoyaltyRepository
        // The widgets come from the feed repository's source and are expanded by
        // LoyaltyWidgetsLoader for the punch card loyalty type, then narrowed to punch card
        // widgets.
        val widgets = widgetsRepository.source.load()
            .flatMap(LoyaltyWidgetsLoader(6, widgetsRepository, loyaltyType))
        val punchCardWidgets = widgets.map(MappingFunctions.TO_PUNCH_CARD_WIDGETS)

        // Loads the punch card together with the loyalty feed widgets
        val zipped = NavigationHelper.applySchedulers(Singles.zip(punchCardModel, punchCardWidgets))
        // Consumer kind 0 dispatches PunchCardDetailsLoading on subscribe, so a reload from the
        // error state shows loading again; a failure of either zipped source reaches consumer kind
        // 2.
        val withLoading = zipped.doOnSubscribe(PunchCardDetailsConsumer(this, 0))

        // The subscription is registered through addAction; success builds PunchCardDetailsLoaded in
        // consumer 1.
        addAction(withLoading.subscribe(PunchCardDetailsConsumer(this, 1), PunchCardDetailsConsumer(this, 2)))
    }
}
