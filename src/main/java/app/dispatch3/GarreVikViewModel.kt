package app.dispatch3

import androidx.lifecycle.LiveData
import androidx.appcompat.widget.v_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import anniversary.details.ErrorConsumer
import app.cart.usecase.CartRepositoryHolder
import app.common.ResultDispatcher
import app.delivery.SwitchFunction
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.lambdas3.DispatchLambda
import app.nav.BaseViewModel
import helpers.NavigationHelper
import app.orderfeature.OrderFeatureHolder
import app.orderfeature.OrderFeatureMapper
import app.product6.FunctionMapper
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import device.info.FragmentArgsUtil
import priviro.GarreVikScreenArguments
import rx.core.EventProcessor
import rx.operators.FlowableOperator
import rx.subscribers.Observables

/**
 * Screen state lives only in the store. Most option actions first update it through sendReducer,
 * then go to the action processor. Comments take a separate path through pairSubject.
 */
class GarreVikViewModel(
    savedStateHandle: SavedStateHandle,
    observeGarreVikUseCase: OrderFeatureMapper,
    getUserThemeUseCase: LoyaltyLevelMapper,
    changedAdditionalOptionActionProcessorDelegate: CombinedHandler,
    changedGarreVikFlowable: EventProcessor,
    updateOrderFeatureUseCase: OrderFeatureHolder,
    recalculateCartUseCase: CartRepositoryHolder,
    navController: Marker,
    garreVikToGarreVikUiModelMapper: v_2,
    errorHandlerViewModelDelegate: ErrorHandler,
    screenArguments: GarreVikScreenArguments,
) : BaseViewModel(), EventHandler, LifecycleHolder<AdditionalOptionsFragmentState> {
    private val actionProcessor = changedAdditionalOptionActionProcessorDelegate
    private val garreVikChanges = changedGarreVikFlowable
    private val updateOrderFeatureUseCase = updateOrderFeatureUseCase
    private val recalculateCartUseCase = recalculateCartUseCase
    private val navController = navController
    private val errorHandlerDelegate = errorHandlerViewModelDelegate
    private val screenArguments = screenArguments
    private val store = ReducerStore(AdditionalOptionsFragmentState(-15577297, InitialGarreVikState))

    // Order feature code and comment pairs, forwarded to the action processor
    private val pairSubject = kotlin.collections.a_2.y<Pair<Int, String>>("create(...)")

    init {
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
                .subscribe(OrderOptionsEventConsumer(this, 0), ErrorConsumer(5), FragmentArgsUtil.onCompleteAction)
        )

        val garreVik = FlowableOperator(observeGarreVikUseCase.getGarreVik(), FeatureFilterMapper(this, 0), 1)
        // firstOrError takes only the first mapped list, so later emissions of getGarreVik
        // never reach the state. A source that completes empty goes to the error consumer instead.
        val garreVikFlow = FlowableOperator(
            garreVik,
            SwitchFunction(garreVikToGarreVikUiModelMapper, 27),
            1,
        ).firstOrError()

        addAction(
            NavigationHelper.applySchedulers(garreVikFlow)
                .subscribe(OrderOptionsEventConsumer(this, 1), OrderOptionsEventConsumer(this, 2))
        )

        // Comment pairs are mapped and moved onto the schedulers before reaching the action
        // processor. No reducer runs for comments, so local state does not change when one is
        // typed.
        addAction(
            NavigationHelper.applySchedulers(FlowableOperator(pairSubject, FunctionMapper.commentPairMapper, 1))
                .subscribe(
                    ResultDispatcher(changedAdditionalOptionActionProcessorDelegate, 12),
                    ErrorConsumer(6),
                    FragmentArgsUtil.onCompleteAction,
                )
        )

        // The action processor is registered next to the subscriptions above, so it shares their
        // lifetime.
        addAction(changedAdditionalOptionActionProcessorDelegate)

        // Order feature changes from outside this screen reach the state through
        // FragmentStateHandler. Errors go to ErrorHandlerFunction.
        addAction(
            Observables.subscribeBy(
                NavigationHelper.applySchedulers(garreVikChanges),
                ErrorHandlerFunction(),
                FragmentStateHandler(this, 0),
                2,
            )
        )
    }

    override fun addListener(reducer: (AdditionalOptionsFragmentState) -> AdditionalOptionsFragmentState) {
        store.addListener(reducer)
    }

    /**
     * Any action that is not an ItemsWrapper fails the cast with ClassCastException.
     */
    override fun handle(action: Action2) {
        when (action as ItemsWrapper) {
            // This applies FragmentStateHandler to the store through the same store call that
            // sendReducer uses.
            BaseQuestViewHolder -> removeListener(FragmentStateHandler(this, 1))
            EmptyReviewsUiModel -> NavigationHelper.navigateBack(navController)
            is OrderOptionAction -> when (action as OrderOptionAction) {
                is AdditionalOptionProductChanged -> {
                    val act = action as AdditionalOptionProductChanged
                    // The reducer runs before forwarding, so the screen reflects the change even
                    // if the processor is slow or fails.
                    sendReducer(AdditionalOptionUpdater(act, 0))
                    actionProcessor.handle(act)
                }
                is ReplacementActionChangedAction -> actionProcessor.handle(action as ReplacementActionChangedAction)
                is AdditionalOptionProductEnabled -> {
                    val act = action as AdditionalOptionProductEnabled
                    sendReducer(DeliveryFlagUpdater(act, 0))
                    // The processor gets a new action built from the code and flag, not the
                    // received instance.
                    actionProcessor.handle(AdditionalOptionProductEnabled(act.orderFeatureCode, act.isEnabled))
                }
                is CommentToOrderChangedAction -> {
                    val act = action as CommentToOrderChangedAction
                    pairSubject.onNext(act.orderFeatureCode to act.commentValue)
                }
                is PassIsRequiredChangedAction -> {
                    val act = action as PassIsRequiredChangedAction
                    sendReducer(OrderFeatureSwitchUpdater(act, 0))
                    actionProcessor.handle(act)
                }
                is EarlyDeliveryTimeChangedAction -> {
                    val act = action as EarlyDeliveryTimeChangedAction
                    sendReducer(EarlyDeliveryUpdater(act, 0))
                    actionProcessor.handle(act)
                }
                is CommunicationMethodChangedAction -> {
                    val act = action as CommunicationMethodChangedAction
                    sendReducer(OrderFeatureFlagUpdater(act, 0))
                    actionProcessor.handle(act)
                }
            }
        }
    }

    override fun removeListener(block: (AdditionalOptionsFragmentState) -> AdditionalOptionsFragmentState) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<AdditionalOptionsFragmentState> = store.stateHolder.state

    /**
     * Reducers are wrapped in DispatchLambda with this view model before going to the store.
     * addListener, by contrast, passes them unwrapped.
     */
    fun sendReducer(function: (AdditionalOptionsFragmentState) -> AdditionalOptionsFragmentState) {
        removeListener(DispatchLambda(19, this, function))
    }
}
