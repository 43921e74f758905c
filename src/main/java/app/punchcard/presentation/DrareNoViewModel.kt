package app.punchcard.presentation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.j1_2
import app.checkout.state.MappingFunctions
import app.common.MultiMapper
import app.common.SdkModule
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.extensions.Extensions
import app.loyalty3.PunchCard
import mapping.CardItemMapper
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import punch.arguments.DrareNoArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store3.StateParcelable
import data.loyalty.LoyaltyRepository
import data.widgets.LoyaltyWidgetsLoader
import loyalty.model.LoyaltyType
import reactive.maybe.MaybeFilter
import reactive.maybe.MaybeMap
import reactive.maybe.MaybeToSingle
import concurrent.zip.CompletableFlatMap
import concurrent.zip.MappedSingle
import reactive.util.Singles
import usecase.feed.GetLoyaltyFeedWidgetsUseCase
import usecase.profile.CheckProfileQuestionnaireRequiredUseCase
import usecase.promo.SubscribeToPromoUseCase
import usecase.punch.GetPunchDetailsUseCase

class DrareNoViewModel(
    savedStateHandle: SavedStateHandle,
    val context: Context,
    val drareNoArgs: DrareNoArguments,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val punchCardMapper: CardItemMapper,
    val getBravoVanWidgetsUseCase: GetLoyaltyFeedWidgetsUseCase,
    val getDrareNoUseCase: GetPunchDetailsUseCase,
    val subscribeToPromoUseCase: SubscribeToPromoUseCase,
    val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    val errorHandler: ErrorHandler
) : BaseViewModel(),
        EventHandler,
        Registrar<Effect>,
        LifecycleHolder {

val effects = ProductEffectRouter()
/**
 * The store starts in the loading state, matching the load run from init.
 */
val stateStore = ReducerStore(DrareNoLoading)

    init {
        // Details load as soon as the view model is built; no event is needed.
        loadDrareNo()
    }

    override fun addListener(reducer: (state: StateParcelable) -> Unit) {
        return this.stateStore.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Only DrareNoEffect is accepted here; any other Effect throws ClassCastException.
        val drareNoEffect: DrareNoEffect = effect as DrareNoEffect
        this.effects.send(drareNoEffect)
    }

    override fun handle(action: Action2) {
        // Only DrareNoEvent is accepted; any other Action2 throws ClassCastException.
        when (action as DrareNoEvent) {
            DrareNoEvents.RETRY_CLICKED -> {
                // The handler reloads only when the current state is DataLoadingError.
                removeListener(ActionHandler(this, 0))
            }

            DrareNoEvents.BACK_CLICKED -> {
                // The back action mirrors how the screen was reached: it pops back when opened
                // from the list and closes otherwise.
                if (drareNoArgs.fromEvsaRia) {
                    Extensions.popBack(navController)
                } else {
                    Extensions.close(navController, false, false, 3)
                }
            }

            DrareNoEvents.SUBSCRIBE_CLICKED -> {
                // The handler subscribes only when the current state is DrareNoLoaded.
                removeListener(ActionHandler(this, 1))
            }
        }
    }

    override fun removeListener(block: (state: StateParcelable) -> Unit) {
        return this.stateStore.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        return this.effects.effectFlow()
    }

    override fun getLifecycle(): f0_2 {
        return this.stateStore.holder.stateData
    }

    /**
     * Loads the punch card and the punch card widgets in parallel. Either failure sends the whole
     * load to consumer 2, which sets the error state and offers a retry.
     */
    fun loadDrareNo() {
        val punchId: String = this.drareNoArgs.punchCardId
        val drareNo = (this.getDrareNoUseCase.repository as LoyaltyRepository).getDrareNo(punchId)
        val filtered = MaybeFilter(1, drareNo, SdkModule.INSTANCE)
        // Keeps only the PunchCard result; other detail types are dropped before becoming a
        // Single.
        val punchCardOnly = MaybeMap(filtered, MultiMapper(PunchCard::class.java, 6), 0)
        val punchCardSingle = MaybeToSingle(1, punchCardOnly, null)
        val punchCardModel = MappedSingle(punchCardSingle, j1_2(this, 29), 1)

        val loyaltyType = LoyaltyType.PUNCH_CARD
        val widgetsRepository = getBravoVanWidgetsUseCase.repository as LoyaltyRepository
        val widgets = MappedSingle(
            widgetsRepository.source.load(),
            LoyaltyWidgetsLoader(6, widgetsRepository, loyaltyType),
            0
        )
        // The raw loyalty feed widgets are reduced to punch card widgets for matching by card id.
        val punchCardWidgets = MappedSingle(widgets, MappingFunctions.TO_PUNCH_CARD_WIDGETS, 1)

        // Loads the punch card together with the loyalty feed widgets
        val zipped = Extensions.applySchedulers(Singles.zip(punchCardModel, punchCardWidgets))
        // On subscribe, this dispatches the loading state, so a retry returns the screen to
        // loading.
        val withLoading = CompletableFlatMap(zipped, DrareNoConsumer(this, 0), 2)

        // The subscription is registered through addAction; success builds DrareNoLoaded in
        // consumer 1.
        addAction(withLoading.subscribe(DrareNoConsumer(this, 1), DrareNoConsumer(this, 2)))
    }
}
