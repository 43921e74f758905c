package app.dispatch3

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import anniversary.details.ErrorConsumer
import app.cart.usecase.CartRepositoryHolder
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.nav.BaseViewModel
import helpers.NavigationHelper
import app.orderfeature.OrderFeatureHolder
import app.orderfeature.OrderFeatureMapper
import app.cart.CartStore
import app.order.feature.ActionResult
import app.order.feature.OrderFeature
import io.reactivex.rxjava3.core.Completable
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import device.info.FragmentArgsUtil
import priviro.OrderFeaturesScreenArguments
import io.reactivex.rxjava3.core.Flowable
import ru.av.feature.additionaloptions.screens.presentation.InteractionAction

/**
 * Screen state lives only in the store. Most option actions first update it through sendReducer,
 * then go to the action processor.
 */
class OrderFeaturesViewModel(
    savedStateHandle: SavedStateHandle,
    observeOrderFeaturesUseCase: OrderFeatureMapper,
    getUserThemeUseCase: LoyaltyLevelMapper,
    changedAdditionalOptionActionProcessorDelegate: CombinedHandler,
    changedOrderFeaturesFlowable: Flowable<Any>,
    updateOrderFeatureUseCase: OrderFeatureHolder,
    recalculateCartUseCase: CartRepositoryHolder,
    navController: Marker,
    orderFeaturesToOrderFeaturesUiModelMapper: OrderFeaturesUiModelMapper,
    errorHandlerViewModelDelegate: ErrorHandler,
    screenArguments: OrderFeaturesScreenArguments,
) : BaseViewModel(), EventHandler, LifecycleHolder<AdditionalOptionsFragmentState> {
    private val actionProcessor = changedAdditionalOptionActionProcessorDelegate
    val orderFeaturesChanges = changedOrderFeaturesFlowable
    private val updateOrderFeatureUseCase = updateOrderFeatureUseCase
    val recalculateCartUseCase = recalculateCartUseCase
    val navController = navController
    private val errorHandlerDelegate = errorHandlerViewModelDelegate
    private val screenArguments = screenArguments
    private val store = ReducerStore(AdditionalOptionsFragmentState(-15577297, InitialOrderFeaturesState))

    init {
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
                .subscribe({ theme -> addListener { it.copy(themeColor = theme.themeColor) } }, ErrorConsumer(5), FragmentArgsUtil.emptyAction)
        )

        // The features the screen's mode shows (the merged FeatureFilterMapper kind 0, as filterForMode).
        val orderFeatures = observeOrderFeaturesUseCase.getOrderFeatures().map { filterForMode(it as List<OrderFeature>) }
        // firstOrError takes only the first mapped list, so later emissions of getOrderFeatures
        // never reach the state. A source that completes empty goes to the error consumer instead.
        val orderFeaturesFlow = orderFeatures.map { orderFeaturesToOrderFeaturesUiModelMapper.map(it) }.firstOrError()

        addAction(
            NavigationHelper.applySchedulers(orderFeaturesFlow)
                .subscribe({ state -> addListener { it.copy(itemState = state) } }, { error -> handleError(error) })
        )

        // The action processor is registered next to the subscriptions above, so it shares their
        // lifetime.
        addAction(changedAdditionalOptionActionProcessorDelegate)

        // The buffered changes enable the save button. Errors go to ErrorHandlerFunction.
        addAction(
            NavigationHelper.applySchedulers(orderFeaturesChanges)
                .subscribe({ items -> sendReducer { (it as OrderFeaturesState).copy(isSaveButtonEnabled = (items as List<*>).isNotEmpty()) } }, { error -> ErrorHandlerFunction()(error) })
        )
    }

    override fun addListener(reducer: (AdditionalOptionsFragmentState) -> AdditionalOptionsFragmentState) {
        store.addListener(reducer)
    }

    /**
     * The screen's actions (save and back) and the option rows' changes.
     */
    override fun handle(action: Action2) {
        when (action) {
            is InteractionAction.Pay -> saveChanges()
            InteractionAction.Back -> NavigationHelper.navigateBack(navController)
            is OrderOptionAction -> when (action as OrderOptionAction) {
                is AdditionalOptionProductChanged -> {
                    val act = action as AdditionalOptionProductChanged
                    sendReducer(app.dispatch3.OrderFeatureMapper(0, act))
                    actionProcessor.handle(act)
                }
                // The products' options group's switch shows or hides their rows.
                is AdditionalOptionProductEnabled -> {
                    val act = action as AdditionalOptionProductEnabled
                    sendReducer(DeliveryFlagUpdater(0, act))
                    actionProcessor.handle(act)
                }
                is ReplacementActionChangedAction -> actionProcessor.handle(action as ReplacementActionChangedAction)
                is PassIsRequiredChangedAction -> {
                    val act = action as PassIsRequiredChangedAction
                    sendReducer(OrderFeatureSwitchUpdater(act, 0))
                    actionProcessor.handle(act)
                }
                is CommunicationMethodChangedAction -> {
                    val act = action as CommunicationMethodChangedAction
                    sendReducer(OrderFeatureFlagUpdater(0, act))
                    actionProcessor.handle(act)
                }
                is EarlyDeliveryTimeChangedAction -> {
                    val act = action as EarlyDeliveryTimeChangedAction
                    sendReducer(EarlyDeliveryUpdater(0, act))
                    actionProcessor.handle(act)
                }
                is CommentToOrderChangedAction -> {
                    val act = action as CommentToOrderChangedAction
                    sendReducer(CommentToOrderUpdater(0, act))
                    actionProcessor.handle(act)
                }
                else -> Unit
            }
            else -> Unit
        }
    }

    override fun removeListener(block: (AdditionalOptionsFragmentState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<AdditionalOptionsFragmentState> = store.lifecycle

    /**
     * Reducers of the loaded options' state ([OrderFeaturesState]); nothing changes before they load.
     */
    fun sendReducer(function: (Any?) -> Any?) {
        addListener { state -> (state.itemState as? OrderFeaturesState)?.let { state.copy(itemState = function(it) as OrderFeaturesState) } ?: state }
    }

    /** The features of the screen's mode: the cart's shows those not disabled for the cart, the checkout's those not disabled for it. */
    private fun filterForMode(features: List<OrderFeature>): List<OrderFeature> = when (screenArguments.screenMode) {
        ActionResult.FOR_CART -> features.filterNot { it.disabledForCart }
        ActionResult.FOR_CHECKOUT -> features.filterNot { it.disabledForCheckout }
    }

    /**
     * Saves the changed options one after another, loads the cart again and goes back (the merged FragmentStateHandler
     * kind 1's chain, moved here); an error shows the app's alert, whose retry saves again.
     */
    private fun saveChanges() {
        val cartRepository = recalculateCartUseCase.cartRepository
        val save = orderFeaturesChanges.first(emptyList<OrderFeature>())
            .flatMapCompletable { changes -> Completable.concat((changes as List<OrderFeature>).map { updateOrderFeatureUseCase.orderFeatureRepository.updateOrderFeature(it) }) }
            .andThen(cartRepository.recalculateCart().ignoreElement())
            .doOnComplete { (cartRepository as? CartStore)?.orderFeaturesChanged?.onNext(Unit) }
        addAction(
            NavigationHelper.applySchedulers(save)
                .subscribe({ NavigationHelper.navigateBack(navController) }, { error -> errorHandlerDelegate.showError(error) { saveChanges() } })
        )
    }

    /** The options could not be read: the app's alert, and the log (the merged OrderOptionsEventConsumer kind 2). */
    private fun handleError(error: Throwable) {
        errorHandlerDelegate.showError(error, null)
        ErrorConsumer(5).accept(error)
    }
}
