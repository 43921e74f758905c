package app.actions

import androidx.lifecycle.LiveData
import app.events2.Action2
import app.events2.EventHandler
import androidx.lifecycle.SavedStateHandle
import api.LoyaltyApi
import app.anniversary.AvAnniversaryUseCase
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.common.AvAnniversaryLevelsUiModelMapper
import app.levels2.LevelsScreenArguments
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.effects2.ErrorHandler
import helpers.NavigationHelper
import app.loyalty.LoyaltyType
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.nav.BaseViewModel

/**
 * Loads the anniversary for levelsScreenArguments.avAnniversaryId on creation and handles prize
 * actions.
 */
class AnniversaryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSubscribedAnniversaryDetailsUseCase: AvAnniversaryUseCase,
    private val avAnniversaryInfoToUiModelMapper: AvAnniversaryLevelsUiModelMapper,
    val navController: Marker,
    val levelsScreenArguments: LevelsScreenArguments,
    val takePrizeUseCase: LoyaltyApi,
    val errorHandler: ErrorHandler,
) : BaseViewModel(),
    EventHandler,
    LifecycleHolder<PrizeEvent>,
    Registrar<Effect> {

    /**
     * The state stays ReadyState (empty) until the first load succeeds.
     */
    val store = ReducerStore<PrizeEvent>(ReadyState)

    val effects = ProductEffectRouter()

    init {
        load()
    }

    /** The joined programme's levels: a failure shows the error, whose retry loads again (EventConsumer 1). */
    fun load() {
        val avAnniversaryId = levelsScreenArguments.avAnniversaryId
        val subscribed = getSubscribedAnniversaryDetailsUseCase.observePromoDetails(avAnniversaryId)
        // Only the first emission is used. If the stream completes empty, that is an error and
        // goes to EventConsumer(this, 1).
        val loading = subscribed.firstOrError()
        val convertedData = loading.map { avAnniversaryInfoToUiModelMapper(it) }
        val mappedCard = convertedData.map<PrizeEvent> { DataState(it) }
        // Registering the subscription ties its disposal to this view model.
        addAction(
            NavigationHelper.applySchedulers(mappedCard)
                .subscribe(EventConsumer(this, 0), EventConsumer(this, 1)),
        )
    }

    override fun addListener(reducer: (PrizeEvent) -> PrizeEvent) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Any effect other than a PrizeMessage throws ClassCastException.
        val prizeMessage = effect as PrizeMessage
        effects.route(prizeMessage)
    }

    override fun handle(action: Action2) {
        // Any action other than PrizeAction throws ClassCastException.
        val prizeAction = action as PrizeAction
        when (prizeAction) {
            // A prize is taken only once confirmed, and only while the programme takes it (DispatchLambda 8).
            is ClickTakePrizeAction -> removeListener { state ->
                val uiModel = (state as? DataState)?.uiModel ?: return@removeListener
                register(
                    if (uiModel.isAvailableSubscribe) ShowConfirmTakePrizeActionMessage(prizeAction.prizeId)
                    else ShowSubscribeNotAvailableMessage.INSTANCE,
                )
            }

            is ClickConfirmTakePrizeAction -> {
                val avAnniversaryId = levelsScreenArguments.avAnniversaryId
                val type = LoyaltyType.SPECIAL_GIFT_ACTIVATE_GIFT
                val source = takePrizeUseCase
                    .subscribeToFeed(PromoSubscribeRequestNetworkData(avAnniversaryId, type.name, emptyList()))
                    .ignoreElement()

                // The prize's button turns while the request runs; success or failure stops it
                // (ResultConsumer), success then loads the levels again.
                setProgress(prizeAction.prizeId, true)
                addAction(
                    NavigationHelper.applySchedulers(source)
                        .subscribe(
                            { setProgress(prizeAction.prizeId, false); load() },
                            { ResultConsumer(this, prizeAction, 1).accept(it) },
                        ),
                )
            }

            is NoPrizeAction -> {
                NavigationHelper.navigateBack(navController)
            }
        }
    }

    /** The card of [prizeId] shows its button's progress or not (TakePrizeStateUpdate). */
    fun setProgress(prizeId: Int, progress: Boolean) {
        addListener { state ->
            if (state !is DataState) return@addListener state
            DataState(state.uiModel.copy(levels = state.uiModel.levels.map {
                if (it.id == prizeId) it.copy(isProgressButton = progress) else it
            }))
        }
    }

    override fun removeListener(block: (PrizeEvent) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effects.getComponent()

    override fun getLifecycle(): LiveData<PrizeEvent> {
        // The lifecycle comes from the store's state holder.
        return store.getLifecycle()
    }
}
