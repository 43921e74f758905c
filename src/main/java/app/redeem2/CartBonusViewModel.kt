package app.redeem2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsManager
import app.bonus2.BonusMappers
import app.cart.CartStore
import app.cart.usecase.CartChangeSource
import app.cart.usecase.CartGateway
import app.cart2.BonusPointsApplied
import app.cart2.ProcessorAdapter
import app.cart3.BonusAvailabilityErrorCode
import app.module.Effect
import app.module.EffectFlow
import app.effects.EffectProducer
import app.effects2.ErrorHandler
import app.events.EventHandler
import app.events.UiEvent
import mapping2.ZenreToMapper
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import redeem.catalog.PrileLiaScreenArguments
import app.redeem.reducer.DataActionReducer
import helpers.NavigationHelper
import app.settings3.Marker
import app.store3.LifecycleHolderStore
import app.store3.ReducerStore
import analytics.params.AnalyticsEvent

class CartBonusViewModel(
    savedStateHandle: SavedStateHandle,
    val errorHandler: ErrorHandler,
    val getCartBonusInfoUseCase: CartGateway,
    val cartBonusInfoMapper: BonusMappers,
    val dataActionReducer: DataActionReducer,
    val prileLiaUiModelMapper: ZenreToMapper,
    val confirmBonusProductsUseCase: CartChangeSource,
    val navController: Marker,
    val prileLiaEventAcceptor: ProcessorAdapter,
    val redeemScreenArguments: PrileLiaScreenArguments
) : BaseViewModel(), EventHandler, EffectProducer, LifecycleHolderStore {

    val effects = ProductEffectRouter()
    val store: ReducerStore = ReducerStore(
        InitialState)

    /**
     * Loading starts as soon as the view model is constructed, before any observer attaches.
     */
    init {
        loadCartBonusInfo()
    }

    override fun reduce(reducer: (RedeemState) -> RedeemState) {
        store.addListener(reducer)
    }

    override fun sendEffect(effect: Effect) {
        effects.sendEffect(effect)
    }

    override fun onEvent(event: UiEvent) {
        // Every UiEvent must be an ActionResult; any other event fails the cast.
        handleAction(event as ActionResult)
    }

    override fun withState(block: (RedeemState) -> Unit) {
        store.removeListener(block)
    }

    override fun observeEffects(): EffectFlow = effects.observeEffects()

    override fun state(): LiveData<RedeemState> = store.stateHolder.state

    fun loadCartBonusInfo() {
        // Fails with ClassCastException unless the repository is a CartStore.
        val cartBonusInfoResponse = (getCartBonusInfoUseCase.cartRepository as CartStore).observeCart()
        val arguments = redeemScreenArguments
        val mapped = cartBonusInfoResponse.map { cartBonusInfoMapper.map(it, arguments) }

        addAction(
            NavigationHelper.applySchedulers(mapped)
                .subscribe(ActionConsumer(this, 1), ActionConsumer(this, 2))
        )
    }

    fun handleAction(action: ActionResult) {
        when (action) {
            is CartBonusState -> when (action) {
                is InProgressState -> {
                    withState { state -> dataActionReducer.reduce(state, action) }
                    // The confirmation runs in a separate withState after the reducer call.
                    withState { state -> confirmBonusProductsUseCase(state) }
                }
                is FinishedState -> {
                    val (applyData, cartBonusInfo) = action.applyData
                    withState { state -> dataActionReducer.reduce(state, action) }

                    // The event and analytics fire when points are applied or could be applied.
                    if (applyData.isApplied || applyData.canBeApplied) {
                        val prileLiaEvent = BonusPointsApplied(cartBonusInfo)
                        prileLiaEventAcceptor.events.onNext(prileLiaEvent)
                        AnalyticsManager.setUserId(AnalyticsEvent(cartBonusInfo.deepLink, cartBonusInfo.limit))
                    }

                    // Navigates back only when points are applied and availability reports
                    // AVAILABLE.
                    if (applyData.isApplied && applyData.availability.errorCode == BonusAvailabilityErrorCode.AVAILABLE) {
                        NavigationHelper.navigateBack(navController)
                    }
                }
            }
            is EntryAmountChangeState -> withState { state -> dataActionReducer.reduce(state, action) }
            is ResetAction -> withState { }
        }
    }
}
