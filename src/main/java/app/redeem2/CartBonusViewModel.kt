/*
 * Drives the bonus-product redeem screen through a reducer store that starts at Loading.
 * Construction starts the bonus-info load: its mapped result is stored as DataState, and a failure
 * is shown with a retry that reloads. handleAction sends in-progress, finished and amount-change
 * actions through dataActionReducer. InProgressState also starts the confirmation, whose result
 * re-enters handleAction via ActionConsumer kind 0, and FinishedState can navigate back.
 */
package app.redeem2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bonus2.BonusMappers
import app.cart.usecase.CartChangeSource
import app.cart.usecase.CartGateway
import app.cart3.BonusAvailabilityErrorCode
import app.module.Effect
import app.module.EffectFlow
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import redeem.catalog.RedeemCatalogScreenArguments
import app.redeem.reducer.DataActionReducer
import helpers.NavigationHelper
import app.settings3.Marker
import app.store3.ReducerStore

class CartBonusViewModel(
    savedStateHandle: SavedStateHandle,
    val errorHandler: ErrorHandler,
    val getCartBonusInfoUseCase: CartGateway,
    val cartBonusInfoMapper: BonusMappers,
    val dataActionReducer: DataActionReducer,
    val confirmBonusProductsUseCase: CartChangeSource,
    val navController: Marker,
    val redeemScreenArguments: RedeemCatalogScreenArguments
) : BaseViewModel(), EventHandler {

    val effects = ProductEffectRouter()
    /**
     * Stays at Loading until the first load delivers a DataState through ActionConsumer kind 1.
     */
    val store: ReducerStore<RedeemState> = ReducerStore(
        Loading)

    init {
        // Runs from the constructor, so the load is subscribed as soon as the view model exists.
        loadCartBonusInfo()
    }

    /**
     * Passes the reducer function itself to store.addListener; each reducer step in handleAction
     * goes through here.
     */
    fun reduce(reducer: (RedeemState) -> RedeemState) {
        store.addListener(reducer)
    }

    fun sendEffect(effect: Effect) {
        effects.register(effect)
    }

    override fun handle(action: Action2) {
        // Every action must be an ActionResult; any other action fails the cast.
        handleAction(action as ActionResult)
    }

    /**
     * Passes block to store.removeListener; handleAction uses this for the confirmation call and
     * for ResetAction.
     */
    fun withState(block: (RedeemState) -> Unit) {
        store.removeListener(block)
    }

    fun observeEffects(): EffectFlow = effects.getComponent()

    fun state(): LiveData<RedeemState> = store.getLifecycle()

    fun loadCartBonusInfo() {
        // The cart's bonus products from the server (cart/bonusProducts).
        val cartBonusInfoResponse = getCartBonusInfoUseCase()
        val arguments = redeemScreenArguments
        // The mapper builds a conversion function from the screen arguments, and that function is
        // applied to each emitted response.
        val mapped = cartBonusInfoResponse.map { cartBonusInfoMapper.toRedeemCatalogModel(arguments).invoke(it) }

        // ActionConsumer kinds 1 and 2 route success and failure; a failure's retry calls this
        // method again, which adds a new subscription.
        addAction(
            NavigationHelper.applySchedulers(mapped)
                .subscribe(ActionConsumer(this, 1), ActionConsumer(this, 2))
        )
    }

    fun handleAction(action: ActionResult) {
        when (action) {
            is CartBonusState -> when (action) {
                is InProgressState -> {
                    reduce { state -> dataActionReducer.reduce(state, action) }
                    // The confirmation runs in a separate withState after the reducer call; its answer comes back as
                    // FinishedState.
                    withState { state ->
                        addAction(
                            NavigationHelper.applySchedulers(confirmBonusProductsUseCase(state))
                                .subscribe(ActionConsumer(this, 0), ActionConsumer(this, 2))
                        )
                    }
                }
                is FinishedState -> {
                    val (applyData, cartBonusInfo) = action.applyData
                    reduce { state -> dataActionReducer.reduce(state, action) }

                    // Both must hold: an applied result whose errorCode is AVAILABLE navigates
                    // back. Any other code, or an unapplied result, keeps the screen open after
                    // the reduce.
                    if (applyData.isApplied && applyData.error.errorCode == BonusAvailabilityErrorCode.AVAILABLE) {
                        NavigationHelper.navigateBack(navController)
                    }
                }
            }
            is EntryAmountChangeState -> reduce { state -> dataActionReducer.reduce(state, action) }
            is ResetAction -> withState { }
        }
    }
}
